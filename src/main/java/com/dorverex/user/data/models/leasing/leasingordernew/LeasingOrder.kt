package com.dorverex.user.data.models.leasing.leasingordernew

/** Data model for a leasing order. */

data class LeasingOrder(
    val id: Int,
    val car: Car,
    val orderStatus: OrderStatus,
    val reservationNumber: String,
    val store: Store,
    val orderDate: String,
    val leasingPlan: LeasingPlan,
) : java.io.Serializable
