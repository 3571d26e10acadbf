/*
 * Carries a pay-online request body as a RequestBodyNetwork; every field is a nullable var
 * defaulting to null, so any subset can be set.
 */
package com.dorverex.user.data.models.payonline

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class PayOnlineRequestNetwork(
    var orderId: Int? = null,
    var paymentMethodId: Int? = null,
    var paymentId: String? = null,
    var uPaymentsOrderId: String? = null,
    var result: String? = null,
    var tranId: String? = null,
    var ref: String? = null,
    var trackId: String? = null,
    var auth: String? = null,
) : RequestBodyNetwork
