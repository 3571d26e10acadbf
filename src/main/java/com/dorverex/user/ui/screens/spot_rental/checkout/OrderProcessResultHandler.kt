/*
 * Applies an order-processing Resource to the view model: a success stores the payment URL, and an
 * error clears isOrderProcessing and sends a localized non-finishing message.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import androidx.fragment.app.FragmentActivity
import com.dorverex.user.R
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.data.models.payment.PaymentLink
import com.dorverex.user.data.remote.Resource

suspend fun RentCarCheckoutViewModel.handleOrderProcessResult(
    resource: Resource<PaymentLink>,
    context: FragmentActivity,
) {
    when (resource) {
        is Resource.Finished -> Unit
        is Resource.Loading -> Unit
        is Resource.Success -> {
            // Only paymentLink changes on success; isOrderProcessing keeps its current value.
            state = state.copy(
                paymentLink = resource.result.paymentURL,
            )
        }

        is Resource.Error -> {
            state = state.copy(
                isOrderProcessing = false,
            )
            errors.send(
                Constants.ErrorWithShouldFinish(
                    errorMessage = context.getString(R.string.some_error),
                    shouldFinish = false,
                )
            )
        }
    }
}
