/*
 * Immutable snapshot of the wallet screen: loading flag, balance, bonus percentage, credit
 * packages, transactions and coupon text, all defaulting to false, zero or empty.
 */
package com.dorverex.user.ui.screens.wallet

import com.dorverex.user.data.models.transactions.Transaction
import com.dorverex.user.data.models.wallet.CreditPackage

data class WalletScreenState(
    val isLoading: Boolean = false,
    val balance: Float = 0f,
    val bonusPercentage: Float = 0f,
    val packages: List<CreditPackage> = emptyList(),
    val transactions: List<Transaction> = emptyList(),
    val couponTextField: String = "",
)
