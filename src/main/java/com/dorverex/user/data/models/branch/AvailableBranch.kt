/*
 * Describes one branch with its address, distance, colors, delivery and receive fees, and
 * coordinates, and is Serializable.
 */
package com.dorverex.user.data.models.branch

import com.dorverex.user.data.models.carcolor.Colors

import java.io.Serializable
import java.util.HashMap

/**
 * isSelected is the only var and starts false, so it can be toggled without copying;
 * deliveryMinDays may be null, and latitude and longitude fall back to 0.0 when omitted.
 */
data class AvailableBranch (  val  id :Int, val address:String, val isAvailable: Boolean, val name: HashMap<String,String>, val distance : Float,
    val colors:List<Colors>, var isSelected :Boolean = false, val hasDelivery :Boolean,val hasRecieve :Boolean,val deliveryFee :Float,
    val recieveFee :Float,val deliveryMinDays: Int?,val latitude:Double = 0.0,val longitude:Double = 0.0):Serializable
