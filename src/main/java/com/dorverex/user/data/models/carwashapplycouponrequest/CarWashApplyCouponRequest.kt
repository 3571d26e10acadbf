/*
 * Pairs a coupon code with package and wash store ids as RequestBodyNetwork.
 */
package com.dorverex.user.data.models.carwashapplycouponrequest

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class CarWashApplyCouponRequest(
    val code: String,
    val packageId: Int,
    val washStoreId: Int
) : RequestBodyNetwork
