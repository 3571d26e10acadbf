/*
 * Hosts the wallet's Compose screen in the binding's compose root, shows each error from the view
 * model as a toast, and takes the screen's package and gift actions. A package tap stores the
 * package in AppHelper and opens the credit checkout, and a redeemed gift adds to the shown
 * balance.
 */
package com.dorverex.user.ui.screens.wallet

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.wallet.CreditPackage
import com.dorverex.user.databinding.ActivityWalletBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TCTopBar
import com.dorverex.user.ui.screens.wallet.sheet.GiftBottomSheet

class WalletActivity : BaseActivity<ActivityWalletBinding>() {

    /**
     * lazy runs the given initializer on first access, so the view model is created when
     * setContent first reads it.
     */
    val viewModel by lazy(WalletViewModelProvider(this, null, null, null))

    override val bindingInflater: (LayoutInflater) -> ActivityWalletBinding
        get() = ActivityWalletBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.composeRoot.setContent {
            // The key never changes, so collection starts once when the content enters composition
            // and is cancelled when it leaves.
            LaunchedEffect(true) {
                viewModel.errorsFlow.collect { showToast(it) }
            }
            Scaffold(
                topBar = {
                    TCTopBar(
                        onNavigationBackClicked = { onBackPressedDispatcher.onBackPressed() },
                        title = stringResource(R.string.wallet)
                    )
                },
                containerColor = Color.White,
            ) { padding ->
                WalletScreenContent(viewModel.state, this@WalletActivity)(padding)
            }
        }
    }

    /**
     * A real package (id above 0) is bought as "tcPackage"; the trailing "Add New Balance" entry is a top-up.
     */
    fun onPackageClicked(creditPackage: CreditPackage, balance: Float) {
        // For example id 0 stores null and sends "topUp", while id 5 stores the package and sends
        // "tcPackage"; the balance travels as text such as "12.5".
        AppHelper.selectedCreditPackage = creditPackage.takeIf { it.id > 0 }
        NavigationRoute.go(
            NavigationRoute.openCheckoutForCredit()
                .putExtra("type", if (creditPackage.id > 0) "tcPackage" else "topUp")
                .putExtra("current balance", balance.toString())
        )
    }

    /**
     * The sheet reports the redeemed amount, which is added to the shown balance.
     */
    fun onRedeemGiftClicked() {
        // With a shown balance of 10 and a redeemed 5, the view model is told 15.
        GiftBottomSheet { viewModel.onBalanceChanged(viewModel.state.balance + it) }
            .show(supportFragmentManager, "GiftBottomSheet")
    }
}
