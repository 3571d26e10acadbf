/*
 * Extends an ArrayList of Selection with two methods that join each element's name or id into one
 * comma-separated string.
 */
package com.dorverex.user.data.local.models

import java.io.Serializable

class SelectionList : ArrayList<Selection>(), Serializable {
    fun getListNames(): String {
        var string = ""
        // A null name is appended as the text null, so names A and B build "A,B," before trimming.
        forEach { selection: Selection -> string += "${selection.name}," }
        // Drops the trailing comma; an empty list leaves nothing to trim.
        if (string.isNotBlank()) {
            val size = string.length
            string = string.substring(0, size - 1)
        }
        return string
    }

    fun getListIds(): String {
        var string = ""
        forEach { selection: Selection -> string += "${selection.id}," }
        if (string.isNotBlank()) {
            val size = string.length
            string = string.substring(0, size - 1)
        }
        return string
    }
}
