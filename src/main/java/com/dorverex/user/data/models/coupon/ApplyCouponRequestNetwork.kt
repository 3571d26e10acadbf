/*
 * Holds a coupon code plus the order context it is checked against, marked as a network request
 * body.
 */
package com.dorverex.user.data.models.coupon

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Only code and appService are required; every other field defaults to null when not given.
 */
data class ApplyCouponRequestNetwork(
    val code: String,
    val appService: String,
    val rentalBranchId: Int? = null,
    val colorId: Int? = null,
    val numOfDays: Int? = null,
    val rentalStoreId: Int? = null,
    val washPackageId: Int? = null,
    val washServiceId: Int? = null,
    val carTypeId: Int? = null,
    val washBranchId: Int? = null,
    val washStoreId: Int? = null,
    val items: ArrayList<Int>? = null,
    val quantities: ArrayList<Int>? = null
) : RequestBodyNetwork
