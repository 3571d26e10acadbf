/*
 * Bundles the values for placing a car wash order into one RequestBodyNetwork object.
 */
package com.dorverex.user.data.models.carwashorderrequest

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Only branchId, address, packageId and orderDate must be given; every payment, coupon and
 * tracking field may be null.
 */
data class PlaceCarWashOrderRequest(
    val tranId: String?,
    val branchId: Int,
    val address: String,
    val trackId: String?,
    val packageId: Int,
    val uPaymentsOrderId: String?,
    val auth: String?,
    val couponId: Int?,
    val paymentType: String?,
    val result: String?,
    val ref: String?,
    val paymentMethodId: Int?,
    val paymentId: String?,
    val orderDate:String
) : RequestBodyNetwork
