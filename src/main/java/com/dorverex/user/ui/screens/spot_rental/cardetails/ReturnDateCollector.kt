/*
 * Writes each emitted return date into the view model's returnDate holder as it arrives.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

private class ReturnDateCollector(
    private val viewModel: CarDetailsViewModel
) : FlowCollector<DateTime> {

    override suspend fun emit(value: DateTime) {
        viewModel.returnDate.value = value
    }

}
