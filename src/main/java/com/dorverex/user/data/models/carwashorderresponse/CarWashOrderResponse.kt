/*
 * Pairs a reservation number with a total amount for a car wash order.
 */
package com.dorverex.user.data.models.carwashorderresponse

data class CarWashOrderResponse(
    val reservationNumber: String,
    val totalAmount: Float
)
