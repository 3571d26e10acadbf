/*
 * Holds one extension of an order, with its days, amount, payment, target end and owning order id,
 * serializable through java.io.
 */
package com.dorverex.user.data.models.orderdetails

import com.dorverex.user.data.models.payment.PaymentType

import java.io.Serializable

data class ExtendHistory(
    val extendAmount: Float,
    val extendedDays: Int,
    val extendedIn: String,
    val extendedTo: String,
    val id: Int,
    val orderId: Int,
    val paymentType: PaymentType,
    val refId: String?
): Serializable
