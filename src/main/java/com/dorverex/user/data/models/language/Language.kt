/*
 * Language record; omitted arguments default to id 1, "en" and "English".
 */
package com.dorverex.user.data.models.language

import java.io.Serializable

data class Language(
    val id: Int = 1,
    val isoCode: String = "en",
    val name: String = "English"
): Serializable
