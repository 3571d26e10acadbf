/*
 * Holds two text values with an integer id, and is compared by value because it is a data class.
 */
package com.dorverex.user.data.models.service

data class Desc(
    val ar: String,
    val en: String,
    val id: Int
)
