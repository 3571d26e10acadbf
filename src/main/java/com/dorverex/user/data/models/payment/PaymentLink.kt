/*
 * Serializable response pairing a status string with a payment URL.
 */
package com.dorverex.user.data.models.payment

import java.io.Serializable

/**
 * Neither property is nullable.
 */
data class PaymentLink (
    val status : String,
    val paymentURL : String
): Serializable
