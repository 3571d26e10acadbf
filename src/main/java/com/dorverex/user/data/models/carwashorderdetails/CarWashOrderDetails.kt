/*
 * Holds one car wash order's full details as an immutable data class. It combines the fields
 * required by CarWashOrdersInterface with extra ones: the wash service, customer contact, payment
 * method, store id and remaining amount.
 */
package com.dorverex.user.data.models.carwashorderdetails

import com.dorverex.user.data.models.carwashorderlist.CarType
import com.dorverex.user.data.models.carwashorderlist.CarWashOrdersInterface
import com.dorverex.user.data.models.carwashorderlist.OrderStatus
import java.io.Serializable

/**
 * Implements Serializable so that Java serialization can write it. tranId and paymentMethod are
 * nullable and may be absent.
 */
data class CarWashOrderDetails(
    val tranId: String?,
    val washService: WashService,
    val customerName: String,
    val customerPhone: String,
    val paymentMethod: PaymentMethod?,
    val canPayOnline: Boolean,
    val storeId: Int,
    val remainingAmount: Float,
    val serviceType: String,
    override val reservationNumber: String,
    override val storeName: HashMap<String, String>,
    override val id: Int,
    override val carType: CarType,
    override val logo: String,
    override val totalAmount: Float,
    override val orderStatus: OrderStatus,
    override val branchAddress: String,
    override val orderDateAndTime: String
) : Serializable, CarWashOrdersInterface
