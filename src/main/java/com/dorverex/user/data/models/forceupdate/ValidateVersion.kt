/*
 * Serializable record of a version check result.
 */
package com.dorverex.user.data.models.forceupdate

import java.io.Serializable
import java.util.HashMap

data class ValidateVersion(
    val newVersion: Boolean,
    val versionType: String,
    val latestVersionNumber: String?,
    val msg: HashMap<String, String>?,
) : Serializable
