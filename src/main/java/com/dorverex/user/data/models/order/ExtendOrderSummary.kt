/*
 * Groups payment summary rows with payment methods; paymentMethods is null, not an empty list,
 * when the caller omits it.
 */
package com.dorverex.user.data.models.order

import com.dorverex.user.data.models.payment.PaymentMethod
import java.io.Serializable

data class ExtendOrderSummary(
    val paymentSummary: List<ExtendOrderPaymentSummary>,
    val paymentMethods: List<PaymentMethod>? = null
) : Serializable
