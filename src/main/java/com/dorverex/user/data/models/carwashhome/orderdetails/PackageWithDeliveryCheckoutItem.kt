package com.dorverex.user.data.models.carwashhome.orderdetails

import java.io.Serializable
import java.util.HashMap

/**
 * Serializable, as WashHomeOrderDetails holds a list of these. value is a Float, so summing
 * several can lose precision.
 */
data class PackageWithDeliveryCheckoutItem(
    val id:Int,
    val value:Float,
    val key:HashMap<String,String>
) : Serializable
