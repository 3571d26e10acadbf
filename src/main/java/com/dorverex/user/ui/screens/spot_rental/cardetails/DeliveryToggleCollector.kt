/*
 * Reacts to a boolean delivery toggle by changing which pickup branch the car-details view model
 * has selected, or by turning off return delivery.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import kotlinx.coroutines.flow.FlowCollector

private class DeliveryToggleCollector(
    private val viewModel: CarDetailsViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value)
            // On true, selects the first pickup branch in list order with hasDelivery set, so at
            // least one such branch must exist.
            viewModel.onSelectPickupBranch(viewModel.state.pickupAvailableBranches.first { it.hasDelivery })
        else
            viewModel.state = viewModel.state.copy(returnWithDelivery = false)
    }
}
