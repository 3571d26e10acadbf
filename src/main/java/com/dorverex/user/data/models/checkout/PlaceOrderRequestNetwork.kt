/*
 * Holds the fields of an order-placement request in one mutable data class that implements
 * RequestBodyNetwork, so it can be passed wherever that request-body type is expected.
 */
package com.dorverex.user.data.models.checkout

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Every property is a nullable var that defaults to null, so a caller can set only the group
 * relevant to an order: car offer with day count, store offer or package, branches and location,
 * or payment result values. The data class's equals and copy cover all of these properties.
 */
data class PlaceOrderRequestNetwork(
    var addressId: Int? = null,
    var branchId: Int? = null,

    var carOfferId: Int? = null,
    var numOfDays: Long? = null,

    var storeOfferId: Int? = null,
    var storePackageId: Int? = null,

    var start: String? = null,
    var end: String? = null,
    var paymentMethodId: Int? = null,
    var colorId: Int? = null,
    var longitude: Double? = null,
    var latitude: Double? = null,

    var withDelivery: Boolean? = null,
    var withRecieve: Boolean? = null,
    var couponId: Int? = null,
    var pickupBranchId: Int? = null,
    var returnBranchId: Int? = null,
    var carPackagePivotId: Int? = null,
    var address: String? = null,

    var distinctId: String? = null,

    var paymentType: String? = null,
    var paymentId: String? = null,
    var uPaymentsOrderId: String? = null,

    var result: String? = null,
    var tranId: String? = null,
    var ref: String? = null,
    var trackId: String? = null,
    var auth: String? = null,

    ) : RequestBodyNetwork {

}
