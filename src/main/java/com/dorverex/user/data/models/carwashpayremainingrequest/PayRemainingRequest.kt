/*
 * Request body whose fields are all mutable and default to null, so callers fill in only the
 * payment values they hold.
 */
package com.dorverex.user.data.models.carwashpayremainingrequest

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class PayRemainingRequest(
    var paymentMethodId: Int? = null,
    var paymentId: String?= null,
    var uPaymentsOrderId: String?= null,

    var result: String? = null,
    var tranId: String? = null,
    var ref: String? = null,
    var trackId: String? = null,
    var auth: String? = null
) : RequestBodyNetwork
