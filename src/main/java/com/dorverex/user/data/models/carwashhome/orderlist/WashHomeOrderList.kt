/*
 * Holds one car-wash order for a home order list: amounts, car type, status, store and branch
 * details, and the booked wash service. Java serialization of it needs every nested type to be
 * Serializable too.
 */
package com.dorverex.user.data.models.carwashhome.orderlist

import com.dorverex.user.data.models.carwashorderdetails.WashService
import java.io.Serializable

data class WashHomeOrderList(
    val userAddress: UserAddress,
    val totalAmount: Float,
    val remainingAmount: Float,
    val carType: CarType,
    val reservationNumber: String,
    val branchAddress: String,
    val orderStatus: OrderStatus,
    val logo: String,
    val storeName: HashMap<String, String>,
    val id: Int,
    val orderDateAndTime: String,
    val storeId: Int,
    val timeSlotTime: String,
    val branchName: HashMap<String, String>,
    val washService: WashService
):Serializable
