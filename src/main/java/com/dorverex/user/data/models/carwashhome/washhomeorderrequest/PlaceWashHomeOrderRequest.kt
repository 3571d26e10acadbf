/*
 * Bundles an order's slot, date, address, package, items, quantities, coupon and payment details
 * into one RequestBodyNetwork payload. The payment, coupon and reference fields are nullable and
 * may be omitted, while ids, date, lists and isOffer must always be supplied.
 */
package com.dorverex.user.data.models.carwashhome.washhomeorderrequest

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class PlaceWashHomeOrderRequest(
    val tranId: String?,
    val branchId: Int,
    val quantities: ArrayList<Int>,
    val trackId: String?,
    val uPaymentsOrderId: String?,
    val couponId: Int?,
    val addressId: Int,
    val paymentType: String?,
    val result: String?,
    val auth: String?,
    val ref: String?,
    val fromTimeSlotId: Int,
    val paymentMethodId: Int?,
    val packageId: Int,
    val paymentId: String?,
    val typeId: Int,
    val serviceId: Int,
    val orderDate: String,
    val items: ArrayList<Int>,
    val isOffer: Boolean,
) : RequestBodyNetwork
