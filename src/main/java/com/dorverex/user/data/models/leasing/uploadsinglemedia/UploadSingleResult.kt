/*
 * Immutable value holding two string fields, ar and en, with data-class equality.
 */
package com.dorverex.user.data.models.leasing.uploadsinglemedia

data class UploadSingleResult(
    val ar: String,
    val en: String
)
