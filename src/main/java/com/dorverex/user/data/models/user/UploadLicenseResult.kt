/*
 * Serializable upload outcome holding a validity flag, message and user maps, and a nullable media
 * list.
 */
package com.dorverex.user.data.models.user

import java.io.Serializable

data class UploadLicenseResult(
    val isValid: Boolean,
    val msg: HashMap<String,String>,
    val userMedia: List<UserMediaFile>?,
    val user: HashMap<String,String>
    ):Serializable {
}
