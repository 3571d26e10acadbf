/*
 * Describes one payment method by an id, an icon string and a map of names.
 */
package com.dorverex.user.data.models.carwashorderdetails

import java.io.Serializable

data class PaymentMethod(
    val name:HashMap<String,String>,
    val icon:String,
    val id:Int
) : Serializable
