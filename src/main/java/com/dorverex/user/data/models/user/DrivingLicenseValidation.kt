/*
 * Holds a license validity flag with a string-to-string message map, Java-serializable.
 */
package com.dorverex.user.data.models.user

import java.io.Serializable

data class DrivingLicenseValidation(val validLicense: Boolean, val msg: HashMap<String,String>) : Serializable
