/*
 * Immutable, Java-serializable record of an integer id with key, url and face strings.
 */
package com.dorverex.user.data.models.user

import java.io.Serializable

data class File(
    val id: Int,
    val key: String,
    val url: String,
    val face: String
) : Serializable
