/*
 * Applies a checkout-summary Resource to the view model: an error clears loading and sends a
 * non-finishing error through errors, and a success clears loading and stores the filtered
 * summary.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import android.util.Log
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.data.models.checkout.CheckoutObject
import com.dorverex.user.data.remote.Resource

suspend fun RentCarCheckoutViewModel.handleCheckoutSummary(resource: Resource<CheckoutObject>) {
    Log.d("TAG_TC", "fetchCheckoutSummary")
    when (resource) {
        is Resource.Error -> {
            state = state.copy(
                isLoading = false,
            )
            errors.send(
                Constants.ErrorWithShouldFinish(
                    errorMessage = resource.message,
                    shouldFinish = false,
                )
            )
        }

        is Resource.Finished -> Unit

        is Resource.Loading -> Unit

        is Resource.Success -> {
            // The result goes through filterCheckoutSummary before it is stored.
            state = state.copy(
                isLoading = false,
                checkoutSummary = filterCheckoutSummary(resource.result),
            )
        }
    }
}
