package com.dorverex.user.data.models.carwashpaymentmethod

import java.util.HashMap

/**
 * Payment method for a car wash order.
 */
class CarWashPaymentMethod(
    val fee: Double,
    val feeType: String,
    val icon: String,
    val id: Int,
    val name: HashMap<String, String>,
    val paymentGateway: String,
    val paymentType: String,
    var isSelected: Boolean = false
)
