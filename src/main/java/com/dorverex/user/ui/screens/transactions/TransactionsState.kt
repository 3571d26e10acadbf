/*
 * Immutable screen snapshot that starts as not loading with no transactions.
 */
package com.dorverex.user.ui.screens.transactions

import com.dorverex.user.data.models.transactions.Transaction

data class TransactionsState(
    val isLoading: Boolean = false,
    val transactions: List<Transaction> = emptyList()
)
