/*
 * Holds one file reference for a store policy, with its id, language string and URL.
 */
package com.dorverex.user.data.models.storeinfo

data class File(
    val id: Int,
    val lang: String,
    val url: String
)
