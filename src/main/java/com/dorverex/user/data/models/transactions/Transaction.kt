/*
 * Holds one transaction record as an immutable value.
 */
package com.dorverex.user.data.models.transactions

import java.io.Serializable
import java.util.HashMap

/**
 * Serializable works because every field type, HashMap included, is serializable.
 */
data class Transaction(
    val id: Int,
    val amount: Float,
    val transactionType: String,
    val type: String,
    val createdAt: String,
    val name: HashMap<String, String>
):Serializable
