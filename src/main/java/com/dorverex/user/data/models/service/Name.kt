/*
 * Same shape as Desc, with two text fields and an integer id, all immutable.
 */
package com.dorverex.user.data.models.service

data class Name(
    val ar: String,
    val en: String,
    val id: Int
)
