/*
 * Keeps the order list screen's state as Compose state, loads orders filtered by the chosen tab,
 * and turns clicks into navigation. The selected filter index in state picks the OrderListType
 * through currentOrderFilterType. Choosing a filter or refreshing restarts loading and cancels any
 * earlier load. Repository results are mapped onto state, and error messages go out once through
 * errorsFlow.
 */
package com.dorverex.user.ui.screens.order.order_list

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.dorverex.user.R
import com.dorverex.user.app.helper.enum_.OrderListType
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.order.order_list.OrderListItem
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.OrderRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.screens.compose_components.order.FilterOrderItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class OrdersViewModel(
    private val orderRepository: OrderRepository
) : BaseViewModel() {

    var state by mutableStateOf(OrderListScreenState())
        private set

    private var ordersJob: Job? = null

    /**
     * This is a rendezvous channel, so send suspends the collecting coroutine until the UI
     * receives. receiveAsFlow hands each message to a single collector, so an error is shown once
     * and not replayed.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()


    /**
     * The list order fixes the meaning of selectedFilterOrderIndex: 0 is all, 1 is spot rental and
     * 2 is car wash. currentOrderFilterType and onMakeOrderButtonClicked depend on these
     * positions.
     */
    fun getFilterOrderItems(
        context: Context
    ) = listOf(
        FilterOrderItem(context.getString(R.string.all)),
        FilterOrderItem(context.getString(R.string.spot_rental)),
        FilterOrderItem(context.getString(R.string.car_wash)),
    )


    fun onOrderListItemClicked(orderListItem: OrderListItem) {
        NavigationRoute.go(
            NavigationRoute.openAllOrderDetails()
                .putExtra("orderId", orderListItem.id)
                .putExtra("orderType", orderListItem.serviceType)
        )
    }


    /**
     * The index is stored before loading because loadAllOrdersList reads its default type from
     * state. For example, index 2 loads CAR_WASH.
     */
    fun onFilterOrderClicked(index: Int) {
        state = state.copy(
            selectedFilterOrderIndex = index,
        )
        loadAllOrdersList()
    }

    fun onRefresh() {
        loadAllOrdersList()
    }

    private fun loadAllOrdersList(
        type: OrderListType = currentOrderFilterType
    ): Job {
        // Each call starts a new collection in viewModelScope, and its Job is kept so the
        // previous collection is cancelled first.
        ordersJob?.cancel()
        // The LiveData returned by emit is converted to a Flow, and each Resource it emits updates
        // state on the main scope.
        return emit({ orderRepository.getOrderList(type.typeName) }).asFlow()
            .onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        // Clearing the list on error stops orders from the previous filter from
                        // staying on screen.
                        state = state.copy(isRefreshing = false, orderListItem = emptyList())
                        errors.send(result.message)
                    }

                    is Resource.Finished -> {}
                    is Resource.Loading -> {
                        state = state.copy(isRefreshing = true)
                    }

                    is Resource.Success -> {
                        state = state.copy(isRefreshing = false, orderListItem = result.result)
                    }
                }
            }
            .launchIn(viewModelScope)
            .also { ordersJob = it }
    }

    /**
     * Index 1 maps to SPOT_RENTAL and 2 to CAR_WASH. Any other value, including 0 or an
     * out-of-range index, falls back to ALL.
     */
    private val currentOrderFilterType: OrderListType
        get() = when (state.selectedFilterOrderIndex) {
            1 -> OrderListType.SPOT_RENTAL
            2 -> OrderListType.CAR_WASH
            else -> OrderListType.ALL
        }

    /**
     * Opens the same details screen as a row click, adding the chosen actionType.
     */
    fun onActionButtonClicked(orderListItem: OrderListItem, actionType: String) {
        NavigationRoute.go(
            NavigationRoute.openAllOrderDetails()
                .putExtra("actionType", actionType)
                .putExtra("orderId", orderListItem.id)
                .putExtra("orderType", orderListItem.serviceType)
        )
    }


    /**
     * Only indices 0 to 2 navigate, and any other index does nothing. Each branch clears into the
     * main screen, and the extra tells it which section to move to.
     */
    fun onMakeOrderButtonClicked() {
        when (state.selectedFilterOrderIndex) {
            0 -> {
                NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
            }

            1 -> {
                NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain().putExtra("moveToCars", true))
            }

            2 -> {
                NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain().putExtra("moveToOrder", true))
            }
        }
    }
}
