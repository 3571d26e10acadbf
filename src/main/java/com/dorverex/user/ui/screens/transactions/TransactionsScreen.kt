/*
 * Shows a supplied transaction list as a vertically scrolling column, drawing one TransactionItem
 * per entry followed by a 16dp gap, with locale and currency passed through unchanged.
 */
package com.dorverex.user.ui.screens.transactions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorverex.user.data.models.transactions.Transaction
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TransactionItem

import java.util.Locale

@Composable
fun TransactionsScreen(
    modifier: Modifier = Modifier,
    transactions: List<Transaction>,
    locale: Locale,
    currency: String
) {
    LazyColumn(
        contentPadding = PaddingValues(24.dp)
    ) {
        // Rows are keyed by transaction id, so ids must be unique within the list, because
        // duplicate keys make the lazy list throw.
        items(
            count = transactions.size,
            key = { index -> transactions[index].id },
            contentType = { null }
        ) { index ->
            val transaction = transactions[index]
            TransactionItem(transaction = transaction, locale = locale, currency = currency)
            // The gap also follows the last item and adds to the 24dp bottom padding.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
