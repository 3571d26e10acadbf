/*
 * Holds one date, its day number (-1 when omitted) and replaceable hour slots.
 */
package com.dorverex.user.data.models.carwashdateandtime

data class CarWashDateAndTime(
    val date: String,
    val day : Int = -1  ,
    var hours: List<TimesItem>
)
