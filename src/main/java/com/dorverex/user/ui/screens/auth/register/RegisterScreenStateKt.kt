/*
 * Converts a gender name string into a Gender value.
 */
@file:JvmName("RegisterScreenStateKt")

package com.dorverex.user.ui.screens.auth.register

fun String.toGender(): Gender {
    return when {
        // Matching ignores case, and any other text yields PREFER_NOT_TO_SAY.
        equals(Gender.MALE.genderName, true) -> Gender.MALE
        equals(Gender.FEMALE.genderName, true) -> Gender.FEMALE
        else -> Gender.PREFER_NOT_TO_SAY
    }
}
