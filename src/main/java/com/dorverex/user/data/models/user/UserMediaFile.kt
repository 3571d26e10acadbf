/*
 * Groups a list of files under a type string, and the files list can be reassigned.
 */
package com.dorverex.user.data.models.user

import java.io.Serializable

data class UserMediaFile(
    val type: String,
    var files: List<File>
) : Serializable
