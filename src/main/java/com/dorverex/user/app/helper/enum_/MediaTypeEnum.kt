package com.dorverex.user.app.helper.enum_

/**
 * type is the user media type sent on upload and read back in User.userMedia.
 */
enum class MediaTypeEnum(val type: String) {
    DrivingLicense("drivingLicense"),
    CivilId("civilId")
}
