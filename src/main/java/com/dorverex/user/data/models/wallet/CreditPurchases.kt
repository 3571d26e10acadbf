/*
 * Immutable credit purchase record; being Serializable, whatever value tcCreditPackageId holds
 * must also serialize.
 */
package com.dorverex.user.data.models.wallet

import java.io.Serializable

data class CreditPurchases(
    val addedAmount: Float,
    val amount: Float,
    val id: Int,
    val tcCreditPackageId: Any,
    val transactionId: Int,
    val type: String,
    val createdAt: String,
    val time: String
): Serializable
