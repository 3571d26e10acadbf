/*
 * Holds two nullable fields, both defaulting to null, so an empty instance is valid.
 */
package com.dorverex.user.data.local.models

data class NewFeaturesDialog(
    val isAppeared: Boolean? = null,
    val versionCode: Int? = null
)
