/*
 * Stores each emitted maximum rental date in the view model, then has the view model rebuild its
 * rental months.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

private class MaxRentalDateCollector(
    private val viewModel: CarDetailsViewModel
) : FlowCollector<DateTime> {

    override suspend fun emit(value: DateTime) {
        viewModel.maxAvailableDateToRent.value = value
        // Called after the assignment, so the months are rebuilt once the new date is stored.
        viewModel.fillRentalMonths()
    }

}
