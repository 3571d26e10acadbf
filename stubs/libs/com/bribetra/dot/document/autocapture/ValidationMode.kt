// Stand-in for the DOT SDK (not in the tree): ValidationMode; STRICT also requires the document to fit the placeholder.
package com.bribetra.dot.document.autocapture

enum class ValidationMode { STANDARD, STRICT }
