/*
 * Hosts the order list as Compose content inside a view-binding layout. It feeds OrdersViewModel's
 * state, filter items and currency into OrderListScreen and routes each screen callback to a
 * view-model method. Errors from errorsFlow appear as toasts, and the list refreshes on every
 * resume.
 */
package com.dorverex.user.ui.screens.order.order_list

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityOrderListBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderListActivity : BaseActivity<ActivityOrderListBinding>() {
    override val bindingInflater: (LayoutInflater) -> ActivityOrderListBinding =
        ActivityOrderListBinding::inflate

    private val viewModel: OrdersViewModel by viewModel()


    /**
     * Refreshing here rather than only at creation reloads the list each time the activity returns
     * to the foreground, such as when a screen opened on top of it closes.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.composeView.setContent {
            val context = LocalContext.current

            // The constant key starts the collector once when the content enters composition and
            // keeps it across recompositions, so errors are never collected twice.
            LaunchedEffect(true) {
                viewModel.errorsFlow.collect {
                    showToast(it)
                }
            }
            val state = viewModel.state
            val items = viewModel.getFilterOrderItems(context)
            OrderListScreen(
                state = state,
                filterOrderListItems = items,
                currency = viewModel.country.currency,
                onNavigationBackClicked = {
                    onBackPressedDispatcher.onBackPressed()
                },
                onFilterOrderClicked = viewModel::onFilterOrderClicked,
                onOrderListItemClicked = viewModel::onOrderListItemClicked,
                onRefresh = viewModel::onRefresh,
                onActionButtonClicked = viewModel::onActionButtonClicked,
                onMakeOrderButtonClicked = viewModel::onMakeOrderButtonClicked
            )
        }
    }
}
