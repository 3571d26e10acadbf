/*
 * Carries a coupon code with service, type, branch and store ids plus item and quantity lists as a
 * RequestBodyNetwork payload.
 */
package com.dorverex.user.data.models.carwashhome.washhomeapplycouponrequest

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class WashHomeApplyCouponRequest(

    val code: String,
    val serviceId: Int,
    val typeId: Int,
    val branchId: Int,
    val items: ArrayList<Int>,
    val quantities: ArrayList<Int>,
    val washStoreId: Int,
    ) : RequestBodyNetwork
