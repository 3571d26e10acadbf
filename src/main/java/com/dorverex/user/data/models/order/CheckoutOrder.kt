/*
 * Bundles an order's start and end strings, coordinates, amounts, reservation and payment data,
 * its Car and an optional extend history into one Serializable value.
 */
package com.dorverex.user.data.models.order

import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.orderdetails.ExtendHistory
import com.dorverex.user.data.models.payment.PaymentType
import java.io.Serializable

/**
 * Only refId and extendHistory may be null; remainingAmount is an Int while totalAmount is a
 * Float, so comparing them needs a conversion.
 */
data class CheckoutOrder(
    val id: Int,
    val start: String,
    val end: String,
    val latitude: Double,
    val longitude: Double,
    val remainingAmount: Int,
    val reservationId: String,
    val refId: String?,
    val paymentType: PaymentType,
    val totalAmount: Float,
    val car: Car,
    val extendHistory: List<ExtendHistory>?,
) : Serializable
