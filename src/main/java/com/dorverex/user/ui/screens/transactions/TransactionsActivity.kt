/*
 * Hosts a Compose screen inside a view-binding activity by setting content on the binding's
 * compose root. The content reads the view model's state and shows a centered progress indicator
 * while loading, or otherwise the transactions list. The view model's locale and its country's
 * currency are passed to the list alongside the transactions.
 */
package com.dorverex.user.ui.screens.transactions

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityTransactionsBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionsActivity : BaseActivity<ActivityTransactionsBinding>() {
    /**
     * Koin supplies this view model scoped to the activity, so it outlives configuration changes.
     */
    private val viewModel by viewModel<TransactionsViewModel>()
    
    override val bindingInflater: (LayoutInflater) -> ActivityTransactionsBinding
        get() = ActivityTransactionsBinding::inflate
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.composeRoot.setContent {
            val state = viewModel.state
            
            // Show every error emitted by the view model as a toast
            LaunchedEffect(true) {
                // The constant key starts this collection once per composition instead of
                // restarting it on each recomposition, and Compose cancels it when the content
                // leaves composition.
                viewModel.errorsFlow.collect {
                    showToast(it)
                }
            }
            
            Scaffold(
                contentWindowInsets = WindowInsets.navigationBars,
                containerColor = Color.White,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
            ) { innerPadding ->
                Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                    // While loading, the spinner replaces the whole list rather than overlaying
                    // it, so stale transactions are not shown.
                    if (state.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(id = R.color.primaryColor)
                        )
                    } else {
                        // Receives the padded box from the scaffold, so it sits above the
                        // navigation bar insets.
                        TransactionsScreen(
                            modifier = Modifier.fillMaxSize(),
                            transactions = state.transactions,
                            locale = viewModel.locale,
                            currency = viewModel.country.currency
                        )
                    }
                }
            }
        }
    }
}
