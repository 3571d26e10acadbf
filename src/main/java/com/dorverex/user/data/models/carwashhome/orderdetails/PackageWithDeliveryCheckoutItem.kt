package com.dorverex.user.data.models.carwashhome.orderdetails

import java.util.HashMap

/**
 * Not Serializable, unlike its siblings, and value is a Float, so summing several can lose
 * precision.
 */
data class PackageWithDeliveryCheckoutItem(
    val id:Int,
    val value:Float,
    val key:HashMap<String,String>
)
