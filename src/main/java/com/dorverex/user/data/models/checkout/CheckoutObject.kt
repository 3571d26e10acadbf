/*
 * Holds three lists of checkout summaries; only withDelivery may be null.
 */
package com.dorverex.user.data.models.checkout

import java.io.Serializable

data class CheckoutObject(
    val withDelivery: List<CheckoutSummary>?,
    val withoutDelivery: List<CheckoutSummary>,
    val withDeliverywithRecieve:List<CheckoutSummary>,
) : Serializable
