/*
 * Copies each emitted return address index into the view model's returnSelectedAddressIndex holder
 * unchanged.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import kotlinx.coroutines.flow.FlowCollector

private class ReturnAddressIndexCollector(
    private val viewModel: CarDetailsViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel.returnSelectedAddressIndex.value = value
    }
}
