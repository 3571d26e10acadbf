/*
 * Holds one company's fields, including a string-to-string name map; Serializable, so each field
 * type must be serializable as well.
 */
package com.dorverex.user.data.models.company

import java.io.Serializable
import java.util.HashMap

data class Company(
        val id: Int,
        val count: Int,
        val foundedAt: String,
        val hasCars: Boolean,
        val logo: String,
        val name: HashMap<String, String>,
        val website: String
): Serializable
