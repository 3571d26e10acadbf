/*
 * Drives a screen for buying wallet credit. It holds the Compose state that the screen reads and a
 * channel of error messages. initPaymentScreen must run first: for "tcPackage" it takes payment
 * methods from the selected package, otherwise it reads the percentage and minimum from the
 * "tc-credit" configuration, clears the amount and loads online payment methods. onAmountChanged
 * checks the typed text against the minimum and works out the extra credit, and buyCredit later
 * sends those state values with the gateway's query parameters to the wallet repository. The other
 * calls wrap single repository requests in LiveData through emit.
 */
package com.dorverex.user.ui.screens.wallet.viewModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.data.models.configurations.AppConfiguration
import com.dorverex.user.data.models.payment.PaymentLink
import com.dorverex.user.data.models.payment.PaymentLinkRequestNetwork
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.models.user.IsBlocked
import com.dorverex.user.data.models.wallet.BuyCreditRequestNetwork
import com.dorverex.user.data.models.wallet.CheckoutCredit
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.PaymentRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.WalletRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.screens.credit_checkout.CheckoutForCreditState
import java.util.HashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class CheckoutForCreditViewModel(
    private val walletRepository: WalletRepository,
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Each change replaces the whole state through copy, so Compose recomposes on every
     * assignment; only this class can set it.
     */
    var state by mutableStateOf(CheckoutForCreditState())
        private set

    /**
     * A default Channel has no buffer, so send suspends until errorsFlow is collected, and
     * receiveAsFlow hands each message to just one collector.
     */
    private val _errors = Channel<String>()
    val errorsFlow: Flow<String> = _errors.receiveAsFlow()

    /**
     * Read once, when the view model is built; if it is null, percentage and minAmount stay at
     * 0.0.
     */
    private val tcCredit: AppConfiguration? = AppHelper.getKeyValues("tc-credit")

    var percentage: Double = 0.0
    var minAmount: Double = 0.0

    private fun fillPaymentMethods() {
        // The LiveData from emit is turned into a flow and collected in viewModelScope. Any
        // Resource other than Success or Error leaves the state unchanged, so isLoading stays true
        // until a result arrives.
        fetchAllPaymentMethods("online").asFlow().onEach {
            if (it is Resource.Success) {
                state = state.copy(
                    payments = it.result,
                    isLoading = false
                )
            }
            if (it is Resource.Error) {
                // Because send waits for a collector, isLoading is cleared only after the message
                // has been delivered.
                _errors.send(it.message)
                state = state.copy(isLoading = false)
            }

        }.launchIn(viewModelScope)
    }

    fun buyCredit(
        countryId: Int,
        creditType: String,
        paymentMethodId: Int,
        tcCreditPackageId: Int?,
        queryParams: HashMap<String, String>
    ): LiveData<Resource<CheckoutCredit>> {
        // addedAmount is the extra credit and amount is the typed value, both from the last input
        // onAmountChanged accepted; a query key that is absent becomes an empty string.
        val amount = state.addedAmount
        val actual_amount = state.amount
        val auth_code = queryParams["Auth"] ?: ""
        val payment_id = queryParams["PaymentID"] ?: ""
        val ref = queryParams["Ref"] ?: ""
        val result = queryParams["Result"] ?: ""
        val track_id = queryParams["TrackID"] ?: ""
        val tran_id = queryParams["TranID"] ?: ""
        return emit {
            walletRepository.buyCredit(
                BuyCreditRequestNetwork(
                    amount,
                    actual_amount,
                    auth_code,
                    countryId,
                    creditType,
                    payment_id,
                    paymentMethodId,
                    ref,
                    result,
                    tcCreditPackageId,
                    track_id,
                    tran_id
                )
            )
        }
    }

    fun isUserBlocked(): LiveData<Resource<IsBlocked>> {
        return emit {
            userRepository.isUserBlocked()
        }
    }

    fun requestPaymentLink(paymentLinkRequest: PaymentLinkRequestNetwork): LiveData<Resource<PaymentLink>> {
        return emit {
            paymentRepository.getPaymentLink(paymentLinkRequest)
        }
    }

    private fun fetchAllPaymentMethods(method: String): LiveData<Resource<List<PaymentMethod>>> {
        return emit {
            paymentRepository.getAllPaymentMethods(method)
        }
    }

    fun onPaymentSelected(it: PaymentMethod) {
        // indexOf matches by equality and gives -1 when the method is not in the loaded list.
        state =
            state.copy(selectedPaymentIndex = state.payments.indexOf(it))
    }

    fun initPaymentScreen(context: Context, creditType: String) {
        state =
            state.copy(isLoading = true, payButtonText = context.getString(R.string.pay))
        // Package purchases skip the network load and price the button from the amount already
        // held in state.
        if (creditType == "tcPackage") {
            state = state.copy(
                payments = AppHelper.selectedCreditPackage?.paymentMethods ?: listOf(),
                isLoading = false,
                payButtonText = context.getString(
                    R.string.pay_with_amount,
                    state.amount.formatPriceWithCurrencyLtr(country.currency, 0)
                )
            )
        } else {
            if (tcCredit != null) {
                // A missing "percentage" falls back to 0.0, so no extra credit is added. A missing
                // "min" falls back to 0.0 as well.
                percentage = (tcCredit.value["percentage"] ?: 0.0) as Double
                minAmount = (tcCredit.value["min"] ?: 0.0) as Double
            }
            // The amount is cleared before the methods load, so a stale value cannot show while
            // the request runs.
            resetAmount()
            fillPaymentMethods()
        }
    }

    private fun resetAmount() {
        // Only amount is cleared; addedAmount and the text field keep their values.
        state = state.copy(amount = 0.0f)
    }

    fun onAmountChanged(context: Context, newAmount: String) {
        state = state.copy(amountTextField = newAmount)
        if (newAmount.isNotBlank()) {
            try {
                // Example: with percentage 10 and minAmount 50, "250" gives addedAmount 25.0 and
                // is accepted, while "30" is rejected with the minimum message and keeps the
                // previous amount and addedAmount.
                val amount = newAmount.toFloat()
                // Extra credit derived from the configured percentage
                val addedAmount = (amount * (percentage / 100)).toFloat()
                if (amount < minAmount) {
                    state = state.copy(
                        amountTextFieldError = context.getString(
                            R.string.minimum_entry_amount,
                            minAmount.toFloat().formatPriceWithCurrencyLtr(country.currency, 0)
                        ),
                        payButtonText = context.getString(R.string.pay)
                    )
                    return
                }
                state = state.copy(
                    amount = amount,
                    addedAmount = addedAmount,
                    amountTextFieldError = null,
                    payButtonText = context.getString(
                        R.string.pay_with_amount,
                        amount.formatPriceWithCurrencyLtr(country.currency, 0)
                    )
                )
            } catch (e: Exception) {
                // toFloat throws for text that is not a number, such as "12a", and that input
                // lands here.
                e.printStackTrace()
                resetAmount()
                state = state.copy(
                    amountTextFieldError = context.getString(R.string.invalid_amount),
                    payButtonText = context.getString(R.string.pay)
                )
            }
        } else {
            // Blank input clears the amount without showing an error.
            resetAmount()
            state = state.copy(payButtonText = context.getString(R.string.pay))
        }
    }

    /**
     * Clears only the field text and its error; amount and addedAmount keep their last accepted
     * values.
     */
    fun resetValues() {
        state = state.copy(
            amountTextFieldError = null,
            amountTextField = ""
        )
    }
}
