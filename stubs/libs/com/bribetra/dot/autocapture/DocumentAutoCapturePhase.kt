// Stand-in for the DOT SDK (not in the tree): autocapture.DocumentAutoCapturePhase, where a capture stands: frames are
// not yet steady, or a steady candidate was found and the best frame is being chosen.
package com.bribetra.dot.autocapture

enum class DocumentAutoCapturePhase { PRE_CANDIDATE_SELECTION, CANDIDATE_SELECTION }
