/*
 * Request body whose eleven fields are all nullable and default to null, so a caller sets only the
 * order and payment values it has.
 */
package com.dorverex.user.data.models.extendorder

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class ExtendOrderRequestNetwork(
    val auth: String? = null,
    val extendAmount: Float? = null,
    val extendedTo: String? = null,
    val orderId: Int? = null,
    val paymentId: String? = null,
    val paymentMethodId: Int? = null,
    val ref: String? = null,
    val result: String? = null,
    val trackId: String? = null,
    val tranId: String? = null,
    val uPaymentsOrderId: String? = null
) : RequestBodyNetwork
