/*
 * Implements CarWashOrdersInterface as a Serializable data class holding the fields of one car
 * wash order.
 */
package com.dorverex.user.data.models.carwashorderlist

import java.io.Serializable
import java.util.HashMap

/**
 * Its nested CarType and OrderStatus are also Serializable, so the whole order object can
 * serialize.
 */
data class CarWashOrders(
    override val carType: CarType,
    override val reservationNumber: String,
    override val branchAddress: String,
    override val orderStatus: OrderStatus,
    override val logo: String,
    override val storeName: HashMap<String, String>,
    override val id: Int,
    override val orderDateAndTime: String,
    override val totalAmount: Float
) : CarWashOrdersInterface, Serializable
