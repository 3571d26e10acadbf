/*
 * Read-only view of an order's data, letting code accept any order implementation rather than only
 * Order.
 */
package com.dorverex.user.data.models.ordernew

interface OrderInterface {
    val totalAmount: Float
    val canRate: Boolean
    val store: Store
    val car: Car
    val id: Int
    val start: String
    val reservationNumber: String
    val orderStatus: OrderStatus
    val canReorder: Boolean
}
