/*
 * Request body, typed as RequestBodyNetwork, carrying gateway, currency, customer and product
 * values.
 */
package com.dorverex.user.data.models.payment

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * total_price is a Float, so amounts carry binary rounding.
 */
data class PaymentLinkRequestNetwork (
    val payment_gateway: String,
    val CurrencyCode : String,
    val CstFName : String,
    val CstMobile : String,
    val ProductName : String,
    val total_price: Float
) : RequestBodyNetwork
