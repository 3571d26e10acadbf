/*
 * Shows the wallet screen's body inside the scaffold's inner padding, with a centered spinner
 * while the state's loading flag is set and the wallet view otherwise. The class keeps the state
 * and the activity. Invoking it as a composable reads the balance, packages and transactions from
 * the state and the currency and locale from the activity's view model. User events go back to the
 * activity or to navigation.
 */
package com.dorverex.user.ui.screens.wallet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.wallet.CreditPackage
import com.dorverex.user.R

/**
 * Scaffold content of the wallet screen: a progress indicator while loading, the wallet otherwise.
 */
class WalletScreenContent(
    private val state: WalletScreenState,
    private val activity: WalletActivity
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The full-size Box takes the inner padding, so both branches stay inside the area the
        // scaffold leaves free.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            if (state.isLoading) {
                androidx.compose.material3.CircularProgressIndicator(
                    color = androidx.compose.ui.res.colorResource(R.color.primaryColor),
                    modifier = Modifier.align(androidx.compose.ui.Alignment.Center),
                )
            } else {
                // The lambdas with no remember key stay the same object across recompositions. The
                // package callback is keyed on the activity and the state, so it is rebuilt when
                // the state object changes and passes that state's balance, not one captured
                // earlier. The bonus percentage goes through toInt(), so a value of 12.7 is shown
                // as "12".
                WalletScreen(
                    currency = activity.viewModel.country.currency,
                    balance = state.balance,
                    packages = state.packages,
                    bonusPercentage = state.bonusPercentage.toInt().toString(),
                    transactions = state.transactions,
                    onShowMoreTransactionClicked = remember {{
                        NavigationRoute.go(NavigationRoute.openTransactions())
                    }},
                    onRedeemGiftClicked = remember(activity) { WalletRefreshAction(activity) },
                    onAction = remember {{}},
                    onPackageClicked = remember(activity, state) {
                        { creditPackage: CreditPackage ->
                            activity.onPackageClicked(creditPackage, state.balance)
                        }
                    },
                    onNavigationBackClicked = remember {{}},
                    local = activity.viewModel.locale,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}
