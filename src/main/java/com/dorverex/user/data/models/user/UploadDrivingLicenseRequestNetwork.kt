package com.dorverex.user.data.models.user

/**
 * The media type sent as the "type" form field of users/upload-media.
 */
class UploadDrivingLicenseRequestNetwork(mediaType: String) {
    val type: String = mediaType
}
