/*
 * Copies each emitted pickup address index into the view model's pickupSelectedAddressIndex holder
 * unchanged.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import kotlinx.coroutines.flow.FlowCollector

private class PickupAddressIndexCollector(
    private val viewModel: CarDetailsViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel.pickupSelectedAddressIndex.value = value
    }

}
