/*
 * Models a full order detail record with two Branch objects for pickup and return, payment data,
 * delivery and receive flags, amounts and the OrderInterface fields. Java serialization of the
 * whole record succeeds only if Car, OrderStatus and Store are serializable too.
 */
package com.dorverex.user.data.models.orderdetailsnew

import com.dorverex.user.data.models.ordernew.Car
import com.dorverex.user.data.models.ordernew.OrderInterface
import com.dorverex.user.data.models.ordernew.OrderStatus
import com.dorverex.user.data.models.ordernew.Store

import java.io.Serializable
import java.util.HashMap

/**
 * The override properties implement OrderInterface, and only tranId and userAddress may be null.
 */
data class OrderDetails(
    val tranId: String?,
    val pickUpBranch: Branch,
    val canExtend: Boolean,
    val remainingAmount: Float,
    val withRecieve: Boolean,
    val paymentMethod: HashMap<String, String>,
    val returnBranch: Branch,
    val end: String,
    val withDelivery: Boolean,
    val userAddress: String?,
    val serviceType: String,
    override val start: String,
    override val orderStatus: OrderStatus,
    override val store: Store,
    override val canReorder: Boolean,
    override val totalAmount: Float,
    override val canRate: Boolean,
    override val car: Car,
    override val reservationNumber: String,
    override val id: Int
): OrderInterface , Serializable
