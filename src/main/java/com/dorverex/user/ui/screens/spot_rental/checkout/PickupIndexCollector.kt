/*
 * Copies each emitted index into the view model's pickupSelectedAddressIndex, so the latest
 * emission wins.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import kotlinx.coroutines.flow.FlowCollector

class PickupIndexCollector(
    private val model: RentCarCheckoutViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.pickupSelectedAddressIndex.value = value
    }
}
