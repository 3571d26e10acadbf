/*
 * Applies payment-link resource updates to the checkout view model: a success stores the payment
 * URL in state, and an error clears the payment loading flag and sends a localized message on the
 * errors channel.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import android.content.Context
import com.dorverex.user.R
import com.dorverex.user.data.models.payment.PaymentLink
import com.dorverex.user.data.remote.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentResultCollector(
    private val viewModel: CarWashHomeCheckoutViewModel,
    private val context: Context
) : FlowCollector<Resource<PaymentLink>> {

    override suspend fun emit(value: Resource<PaymentLink>) {
        // Other resource kinds, such as Loading and Finished, fall through to else and leave state
        // as it is.
        when (value) {
            is Resource.Success -> {
                // isPaymentLoading is not cleared here; in this collector only the Error branch
                // resets it.
                viewModel.state = viewModel.state.copy(paymentURL = value.result.paymentURL)
            }
            is Resource.Error -> {
                viewModel.state = viewModel.state.copy(isPaymentLoading = false)

                viewModel.errors.send(context.getString(R.string.some_error))
            }
            else -> { /** not important here **/
            }
        }
    }

}
