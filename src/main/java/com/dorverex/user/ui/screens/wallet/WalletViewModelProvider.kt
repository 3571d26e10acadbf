/*
 * Gets the wallet view model from Koin, using the given activity's store and Koin scope. The class
 * is itself a () -> WalletViewModel, so it can be passed wherever a producer function is expected.
 */
package com.dorverex.user.ui.screens.wallet

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorverex.user.ui.screens.wallet.viewModel.WalletViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WalletViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> WalletViewModel {

    /**
     * Going through the activity's ViewModelStore means repeated calls return the stored instance
     * rather than a new one. Extras fall back to the activity's defaults when no producer is given
     * or it returns null.
     */
    override fun invoke() : WalletViewModel {
        return resolveViewModel(
            vmClass = WalletViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope(),
            parameters = parameters,
            qualifier = qualifier,
        )
    }

}
