/*
 * Holds one time slot's from and to strings plus a selection flag starting false.
 */
package com.dorverex.user.data.models.carwashdateandtime

data class TimesItem(
    var from: String,
    var to: String,
    var isCheckedRadioButton: Boolean = false,
)
