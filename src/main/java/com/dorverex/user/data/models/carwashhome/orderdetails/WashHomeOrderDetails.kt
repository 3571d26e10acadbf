/*
 * Holds the details of one car-wash-at-home order as an immutable, serializable value: store,
 * customer, address, car type, wash items, prices, payment and status.
 */
package com.dorverex.user.data.models.carwashhome.orderdetails

import java.io.Serializable
import java.util.HashMap

/**
 * Only washItems, its entries and tranId may be null; to serialize an instance, every nested
 * property type must be serializable as well.
 */
data class WashHomeOrderDetails(
	val washItems: List<WashItemsItem?>?,
	val tranId: String?,
	val washService: WashService,
	val itemPrices: Float,
	val orderStatus: OrderStatus,
	val branchAddress: String,
	val orderDateAndTime: String,
	val storeId: Int,
	val customerName: String,
	val userAddress: UserAddress,
	val totalAmount: Float,
	val remainingAmount: Float,
	val customerPhone: String,
	val canRate: Boolean,
	val carType: CarType,
	val packageWithDeliveryCheckout: List<PackageWithDeliveryCheckoutItem>,
	val canPayOnline: Boolean,
	val logo: String,
	val reservationNumber: String,
	val paymentMethod: PaymentMethod,
	val storeName: HashMap<String,String>,
	val id: Int,
	val timeSlotTime: String,
	val serviceType: String
):Serializable
