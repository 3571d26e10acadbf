/*
 * Declares the read-only fields that a car wash order exposes, so callers can work with any
 * implementation, such as CarWashOrders.
 */
package com.dorverex.user.data.models.carwashorderlist

import java.util.HashMap

interface CarWashOrdersInterface {
    val id: Int
    val logo: String
    val storeName: HashMap<String, String>
    val branchAddress: String
    val reservationNumber: String
    val orderDateAndTime: String
    val orderStatus: OrderStatus
    val totalAmount: Float
    val carType: CarType

}
