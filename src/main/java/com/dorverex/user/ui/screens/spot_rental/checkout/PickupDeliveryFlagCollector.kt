/*
 * Reacts to the pickup-delivery flag: true selects the first pickup branch with delivery, false
 * clears the flag and then refetches the checkout summary.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import kotlinx.coroutines.flow.FlowCollector

class PickupDeliveryFlagCollector(
    private val model: RentCarCheckoutViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // first throws if no pickup branch has delivery, so true must arrive only when such a
            // branch exists.
            val withDelivery = model.state.pickupAvailableBranches.first { it.hasDelivery }
            model.onSelectPickupBranch(withDelivery)
        } else {
            model.state = model.state.copy(
                isPickupDelivery = false,
            )
            model.fetchCheckoutSummary()
        }
    }
}
