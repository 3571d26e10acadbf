/*
 * Shows the order confirmation Compose screen inside a view-binding layout, using the view model's
 * detail items. The system back press and the exit button both go to onExitClicked.
 */
package com.dorverex.user.ui.screens.order_confirmation

import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.compose.BackHandler

import com.dorverex.user.databinding.OrderConfirmationScreenBinding
import com.dorverex.user.ui.screens.base.BaseActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderConfirmationActivity : BaseActivity<OrderConfirmationScreenBinding>() {
    private val viewModel by viewModel<OrderConfirmationViewModel>()

    override val bindingInflater: (LayoutInflater) -> OrderConfirmationScreenBinding =
        OrderConfirmationScreenBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The as? cast yields null when the extra is missing or is not a Pair. The Pair's generic
        // types are not checked at runtime.
        val redirectOrder = intent.getSerializableExtra("redirectOrder") as? Pair<String, Int>

        binding.composeView.setContent {
            BackHandler {
                viewModel.onExitClicked()
            }

            // The details callback passes the redirect pair and the order type, or an empty string
            // when that extra is absent, then finishes this activity.
            OrderConfirmationScreen(
                orderConfirmationDetailsItems = viewModel.orderConfirmationDetailsItems,
                onExitClicked = viewModel::onExitClicked,
                onOrderDetailsClicked = {
                    viewModel.onOrderDetailsClicked(redirectOrder, intent.getStringExtra("orderType") ?: "")
                    finish()
                }
            )
        }
    }


}
