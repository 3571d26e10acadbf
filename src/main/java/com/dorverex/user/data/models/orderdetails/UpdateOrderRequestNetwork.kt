/*
 * Holds an order update's pickup branch, return branch and car ids, each optional and null by
 * default.
 */
package com.dorverex.user.data.models.orderdetails

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class UpdateOrderRequestNetwork(
    val pickupBranchId: Int?=null,
    val returnBranchId: Int?=null,
    val carId: Int?=null
) : RequestBodyNetwork
