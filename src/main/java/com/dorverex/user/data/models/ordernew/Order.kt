/*
 * Implements OrderInterface as a Java-serializable value; its Car, Store and OrderStatus fields
 * are Serializable too, so the whole order can be serialized.
 */
package com.dorverex.user.data.models.ordernew

import java.io.Serializable

data class Order(
    override val totalAmount: Float,
    override val canRate: Boolean,
    override val car: Car,
    override val start: String,
    override val reservationNumber: String,
    override val orderStatus: OrderStatus,
    override val id: Int,
    override val store: Store,
    override val canReorder: Boolean
) : OrderInterface, Serializable
