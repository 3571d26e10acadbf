/*
 * Holds one credit checkout record with its amount, payment references, type and creation time;
 * every field is required and non-null.
 */
package com.dorverex.user.data.models.wallet

import java.io.Serializable

/**
 * The name property is declared as HashMap rather than Map, so its type is itself Serializable.
 */
data class CheckoutCredit(
    val amount: Float,
    val auth: String,
    val createdAt: String,
    val id: Int,
    val name: HashMap<String, String>,
    val paymentId: String,
    val ref: String,
    val result: String,
    val trackId: String,
    val tranId: String,
    val transactionType: String,
    val type: String
) : Serializable
