/*
 * Holds a single constant versionName string in a singleton object.
 */
package com.bribetra.dot.document

object DotDocumentLibrary {

    @JvmStatic
    val versionName = "6.0.0"
}
