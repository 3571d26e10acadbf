/*
 * Drives an order details screen whose whole UI state is one AllOrderDetailsState, replaced by a
 * copy on every change. loadOrderDetails fetches the order, stores it, derives the extend-order
 * calendar from its end date, and may open the sheet named by an incoming action type. Picking a
 * date requests an extend summary. Submitting then either extends straight away when no payment
 * methods are offered, or requests a payment link whose URL is put into state; extendOrder is
 * later called with the gateway's query parameters. A rating goes from stars and review text
 * through a thanks sheet before it is sent, and every error is pushed into a channel exposed as
 * errorsFlow.
 */
package com.dorverex.user.ui.screens.order.order_details

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.enum_.OrderActionButtonType
import com.dorverex.user.app.helper.ktx.getAllDaysOfMonth
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.toDateTimeFromString
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.data.models.extendorder.ExtendOrderRequestNetwork
import com.dorverex.user.data.models.order.OrderRateRequestBody
import com.dorverex.user.data.models.payment.PaymentLink
import com.dorverex.user.data.models.payment.PaymentLinkRequestNetwork
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.OrderRepository
import com.dorverex.user.data.remote.repositories.PaymentRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.joda.time.DateTime

class AllOrderDetailsViewModel(
    private val orderRepository: OrderRepository,
    private val paymentRepository: PaymentRepository,
) : BaseViewModel() {

    /**
     * Backed by Compose mutable state, so reads of state during composition or inside snapshotFlow
     * are tracked, and each setState causes recomposition or a new emission.
     */
    private val stateHolder = mutableStateOf(AllOrderDetailsState())
    private fun setState(newState: AllOrderDetailsState) {
        stateHolder.value = newState
    }

    /**
     * Each update reads this getter and writes a copy, so several setState calls in one method
     * build on each other in order.
     */
    val state: AllOrderDetailsState
        get() = stateHolder.value

    /**
     * Saved by loadOrderDetails so onRefresh can repeat the same request; these stay empty and -1
     * until the first load.
     */
    private var orderType: String = ""
    private var orderId: Int = -1

    /**
     * A default Channel has no buffer: send suspends until a collector receives, while trySend
     * drops the message when no collector is waiting.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    /**
     * The last day a new end date may fall on. fillDataForExtendSheet sets it to the order's end
     * date plus three months at midnight, or to now when the order has no end date.
     */
    private var maxAvailableDateToRent: DateTime = DateTime.now()

    // extend order
    private fun getAvailableDaysOfSelectedMonth() {
        // Without an end date the previous day list stays in state unchanged.
        val endDate = getEndDateOfCurrentOrder() ?: return

        val availableDays = mutableListOf<DateTime>()

        // days are taken in order until the first one after the max available date
        for (date in endDate.getAllDaysOfMonth(state.selectedRentalMonthIndex, false)) {
            // Days are compared at start of day, so the max date itself is still allowed. For
            // example, an end date on the 15th of January gives a max of April 15 at midnight, so
            // in April the days up to the 15th are kept. The break assumes the days come in
            // ascending order.
            if (date.withTimeAtStartOfDay()
                    .isBefore(maxAvailableDateToRent) || date.withTimeAtStartOfDay()
                    .isEqual(maxAvailableDateToRent)
            ) {
                availableDays.add(date)
            } else break
        }
        // The list is empty when the month starts after the max date.
        setState(state.copy(availableDaysOfSelectedMonth = availableDays))
    }

    private fun fillRentalMonths() {
        val endDate = getEndDateOfCurrentOrder() ?: return

        val rentalMonths = mutableListOf<String>()
        // The end date's month and the next two are always listed, as labels in the "MMM yyyy"
        // pattern.
        for (i in 0 until 3) {
            val month = endDate.plusMonths(i)
            rentalMonths.add(month.toFormattedString("MMM yyyy"))
        }
        // A fourth month is added only if its first day is not after the max date. Because
        // fillDataForExtendSheet builds that max from the same end date plus three months, the
        // first of that month is never later, so this path lists four months.
        val defaultExtraMonth = endDate.plusMonths(3)
        if (defaultExtraMonth.withDayOfMonth(1).withTimeAtStartOfDay()
                .isBefore(maxAvailableDateToRent)
            || defaultExtraMonth.withDayOfMonth(1).withTimeAtStartOfDay()
                .isEqual(maxAvailableDateToRent)
        ) {
            rentalMonths.add(defaultExtraMonth.toFormattedString("MMM yyyy"))
        }
        setState(state.copy(availableRentalMonths = rentalMonths))
    }

    /**
     * Sends the order id and the chosen date as yyyy-MM-dd. On success the summary sheet opens
     * with the returned summary, and errors go to errorsFlow. Loading is ignored here, so no
     * loader is shown while the summary is fetched.
     */
    private fun getExtendOrderSummary(endDate: DateTime) {
        val order = state.orderDetailsItem ?: return
        emit({
            orderRepository.getExtendOrderSummary(
                order.id.toString(),
                endDate.toFormattedString("yyyy-MM-dd")
            )
        }).asFlow().onEach { resource ->
            when (resource) {
                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Error -> errors.send(resource.message)
                is Resource.Success -> {
                    setState(
                        state.copy(
                            showExtendOrderSummarySheet = true,
                            extendOrderSummary = resource.result
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * -1 means no selection, both for userCanSubmitToExtend and for getCurrentPayment.
     */
    fun onPaymentMethodSelected(index: Int) {
        setState(state.copy(selectedPaymentMethodIndex = index))
    }

    /**
     * Clears the summary and the payment choice together, so a reopened summary sheet starts with
     * nothing selected and the submit gate is evaluated again.
     */
    fun onExtendOrderSummarySheetDismissed() {
        setState(
            state.copy(
                showExtendOrderSummarySheet = false,
                extendOrderSummary = null,
                isExtendOrderLoading = false,
                selectedPaymentMethodIndex = -1
            )
        )
    }

    /**
     * Each call starts a new collection in viewModelScope. actionType is applied only after a
     * successful load, and only when the loaded order carries an action button.
     */
    fun loadOrderDetails(orderType: String, orderId: Int, actionType: String?) {
        this.orderType = orderType
        this.orderId = orderId
        emit({ orderRepository.getOrderDetails(orderId.toString(), orderType) }).asFlow()
            .onEach { resource ->
                when (resource) {
                    is Resource.Finished -> {}
                    is Resource.Loading -> setState(state.copy(isLoading = true))
                    is Resource.Error -> {
                        setState(state.copy(isLoading = false))
                        errors.send(resource.message)
                    }
                    is Resource.Success -> {
                        setState(
                            state.copy(
                                isLoading = false,
                                orderDetailsItem = resource.result
                            )
                        )

                        // Must run after orderDetailsItem is stored, because the extend helpers
                        // read the end date from state.
                        fillDataForExtendSheet()

                        if (state.orderDetailsItem?.actionButton != null) {
                            actionType?.let { onActionButtonClicked(it) }
                        }
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * The pattern treats the trailing 'Z' as a literal character. The result is null when there is
     * no order or no end date.
     */
    private fun getEndDateOfCurrentOrder(): DateTime? {
        return state.orderDetailsItem?.endOrderDate?.toDateTimeFromString(
            pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        )
    }

    private fun fillDataForExtendSheet() {
        val rentingDate = getEndDateOfCurrentOrder()
        // Set before the two helpers below, because both compare dates against this value.
        maxAvailableDateToRent =
            rentingDate?.plusMonths(3)?.withTimeAtStartOfDay()
                ?: DateTime.now()
        fillRentalMonths()
        getAvailableDaysOfSelectedMonth()
    }

    /**
     * Sends the star count and review text. The response replaces the stored order, so the extend
     * data is rebuilt from it.
     */
    private fun rateOrder() {
        val order = state.orderDetailsItem ?: return
        val body = OrderRateRequestBody(
            serviceType = order.serviceType,
            score = state.numOfClickedStars,
            comment = state.reviewText,
        )
        emit({
            orderRepository.rateOrder(
                orderId = state.orderDetailsItem?.id.toString(),
                orderRateRequestBody = body,
            )
        }).asFlow().onEach { resource ->
            when (resource) {
                is Resource.Finished -> {}
                is Resource.Loading -> setState(state.copy(isLoading = true))
                is Resource.Error -> {
                    setState(state.copy(isLoading = false))
                    errors.send(resource.message)
                }
                is Resource.Success -> {
                    setState(
                        state.copy(
                            isLoading = false,
                            orderDetailsItem = resource.result
                        )
                    )

                    fillDataForExtendSheet()
                }
            }
        }.launchIn(viewModelScope)
    }

    // actions
    fun onActionButtonClicked(actionType: String) {
        // Any other action type is ignored.
        if (actionType == OrderActionButtonType.EXTEND_ORDER.typeName) {
            showExtendOrderSheet()
        } else if (actionType == OrderActionButtonType.RATE_ORDER.typeName) {
            setState(state.copy(showRateOrderSheet = true))
        }
    }

    private fun showExtendOrderSheet() {
        setState(state.copy(showExtendDateSheet = true))
    }


    // rate order
    fun onStarClicked(index: Int) {
        // The star index is 0-based, so tapping index 2 stores a score of 3.
        setState(state.copy(numOfClickedStars = index + 1))
    }

    fun onReviewChanged(review: String) {
        setState(state.copy(reviewText = review))
    }

    /**
     * Only swaps sheets; the rating request itself is sent when the thanks sheet is dismissed.
     */
    fun onReviewSubmitted() {
        onRateOrderSheetDismissed()
        setState(state.copy(showThanksForRateSheet = true))
    }

    fun onRateOrderSheetDismissed() {
        setState(
            state.copy(
                showRateOrderSheet = false,
            )
        )
    }

    fun onThanksForRateSheetDismissed() {
        setState(state.copy(showThanksForRateSheet = false))
        // The rating goes out only after the thanks sheet closes, using the stars and text held in
        // state at that moment.
        rateOrder()
    }

    // extend order sheet
    fun onExtendConfirmedSheetDismissed() {
        setState(state.copy(showExtendConfirmedSheet = false))

        // reset extend state after closing the success sheet
        resetExtendState()

        // reload
        onRefresh()
    }

    fun onNextMonthClicked() {
        // return if on last month
        if (state.selectedRentalMonthIndex == state.availableRentalMonths.size - 1) return
        // Days are recomputed for the new month; with four months listed, the index ranges from 0
        // to 3.
        setState(state.copy(selectedRentalMonthIndex = state.selectedRentalMonthIndex + 1))
        getAvailableDaysOfSelectedMonth()
    }

    fun onPreviousMonthClicked() {
        // return if on first month
        if (state.selectedRentalMonthIndex == 0) return
        setState(state.copy(selectedRentalMonthIndex = state.selectedRentalMonthIndex - 1))
        getAvailableDaysOfSelectedMonth()
    }

    fun onDateSelected(dateTime: DateTime) {
        // The summary request is launched before the date is stored; extendOrder later reads
        // selectedExtendToDate as extendedTo.
        getExtendOrderSummary(dateTime)
        setState(state.copy(selectedExtendToDate = dateTime))
    }

    fun onExitClickedOnExtendSheet() {
        setState(state.copy(showExtendDateSheet = false))
    }

    // extend summary sheet
    fun onPaymentSelected(paymentMethod: PaymentMethod) {
        // indexOf uses PaymentMethod equality. A method not found in the summary gives -1, which
        // counts as no selection.
        val index = state.extendOrderSummary?.paymentMethods?.indexOf(paymentMethod) ?: -1
        setState(state.copy(selectedPaymentMethodIndex = index))
    }

    /**
     * Because it reads Compose state inside snapshotFlow, it re-emits while subscribed whenever
     * the summary or the selected index changes. It is true when there are no payment methods or
     * one is picked.
     */
    val userCanSubmitToExtend: StateFlow<Boolean> = snapshotFlow {
        val paymentsEmpty = state.extendOrderSummary?.paymentMethods.isNullOrEmpty()
        val paymentSelected = state.selectedPaymentMethodIndex != -1
        paymentsEmpty || paymentSelected
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = false
    )

    /**
     * Without queryParams this validates the choice and then either extends or requests a payment
     * link; the same extend path is also reachable through extendOrder with the gateway's
     * parameters.
     */
    fun onSubmitButtonToExtendClicked(
        context: Context,
        queryParams: HashMap<String, String>? = null
    ) {
        // if button is disabled
        if (!userCanSubmitToExtend.value) {
            errors.trySend(context.getString(R.string.select_payment_method))
            return
        }

        // show loader
        setState(state.copy(isExtendOrderLoading = true))

        // if no payment methods available then call extend order API directly
        if (state.extendOrderSummary?.paymentMethods.isNullOrEmpty()) {
            extendOrder(context, queryParams)
        } else {

            val currentPayment = getCurrentPayment()

            val extendOrderSummary = state.extendOrderSummary ?: run {
                setState(state.copy(isExtendOrderLoading = false))
                errors.trySend(context.getString(R.string.some_error))
                return
            }

            // The last summary line is taken as the amount to charge; for example, lines of 10 and
            // 12 give a total of 12.
            val totalAmount =
                extendOrderSummary.paymentSummary[extendOrderSummary.paymentSummary.lastIndex].value

            // Only a selected online method with a positive total leads to a payment link.
            // Anything else clears the loader and reports a generic error.
            if (currentPayment == null || totalAmount <= 0.0F || currentPayment.paymentType != "online") {
                setState(state.copy(isExtendOrderLoading = false))
                errors.trySend(context.getString(R.string.some_error))
                return
            }

            // A missing gateway or product name is sent as an empty string; the product name is
            // read with the "en" key.
            val paymentLinkNetworkModel = PaymentLinkRequestNetwork(
                payment_gateway = currentPayment.paymentGateway ?: "",
                CurrencyCode = country.currency,
                CstFName = userDetails.getFullName(),
                CstMobile = userDetails.phone,
                ProductName = state.orderDetailsItem?.name?.getTextSafety("en")
                    ?: "",
                total_price = totalAmount,
            )

            // Success only stores the URL and leaves the loader on; Loading and Finished change
            // nothing.
            requestPaymentLink(paymentLinkNetworkModel).asFlow().onEach { resource ->
                if (resource is Resource.Success) {
                    setState(
                        state.copy(
                            paymentUrl = resource.result.paymentURL
                        )
                    )
                } else if (resource is Resource.Error) {
                    setState(state.copy(isExtendOrderLoading = false))
                    errors.trySend(context.getString(R.string.some_error))
                }
            }.launchIn(viewModelScope)
        }
    }

    // all apis
    fun requestPaymentLink(paymentLinkRequest: PaymentLinkRequestNetwork): LiveData<Resource<PaymentLink>> =
        emit({ paymentRepository.getPaymentLink(paymentLinkRequest) })

    /**
     * Returns null for -1; any other index is read from the summary's payment list.
     */
    private fun getCurrentPayment(): PaymentMethod? {
        return if (state.selectedPaymentMethodIndex == -1) null
        else state.extendOrderSummary?.paymentMethods?.get(state.selectedPaymentMethodIndex)
    }

    /**
     * Reuses the type and id from the last loadOrderDetails call, with no action type, so no sheet
     * reopens.
     */
    fun onRefresh() {
        loadOrderDetails(orderType, orderId, null)
    }

    /**
     * Clears the loader, the summary, the payment choice and the date sheet in that order.
     */
    fun resetExtendState() {
        setState(
            state.copy(
                isExtendOrderLoading = false,
            )
        )
        onExtendOrderSummarySheetDismissed()
        onExitClickedOnExtendSheet()
    }

    /**
     * With null queryParams every gateway field in the request is null; with params, missing keys
     * are sent as empty strings. An "error" requestStatus stops here before any request.
     */
    fun extendOrder(context: Context, queryParams: HashMap<String, String>?) {
        // get current selected payment
        val currentPayment = getCurrentPayment()

        // لو الدفع فشل نخرج بدون ما نكلّم extendOrder
        if (queryParams?.get("requestStatus") == "error") {
            resetExtendState()
            errors.trySend(context.getString(R.string.payment_error_description))
            return
        }

        // extendedTo comes from the date stored by onDateSelected, and paymentMethodId from the
        // current selection, which is null when none is picked.
        val request = ExtendOrderRequestNetwork(
            auth = queryParams?.let { it["auth"] ?: "" },
            extendedTo = state.selectedExtendToDate.toFormattedString("yyyy-MM-dd"),
            orderId = state.orderDetailsItem?.id,
            paymentId = queryParams?.let { it["payment_id"] ?: "" },
            paymentMethodId = currentPayment?.id,
            ref = queryParams?.let { it["ref"] ?: "" },
            result = queryParams?.let { it["result"] ?: "" },
            trackId = queryParams?.let { it["track_id"] ?: "" },
            tranId = queryParams?.let { it["tran_id"] ?: "" },
            uPaymentsOrderId = queryParams?.let { it["order_id"] ?: "" },
        )

        // Success closes the summary and date sheets and opens the confirmation sheet, whose
        // dismissal resets the extend state and reloads the order.
        emit({ orderRepository.extendOrder(request) }).asFlow().onEach { resource ->
            when (resource) {
                is Resource.Finished, is Resource.Loading -> {}
                is Resource.Error -> {
                    // if extend order failed, reset the state
                    resetExtendState()
                    errors.send(resource.message)
                }
                is Resource.Success -> {
                    onExtendOrderSummarySheetDismissed()
                    onExitClickedOnExtendSheet()

                    // show success sheet
                    setState(
                        state.copy(
                            showExtendConfirmedSheet = true,
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Sets paymentUrl back to null; it is filled again only by a successful payment link request.
     */
    fun resetPaymentUrl() {
        setState(state.copy(paymentUrl = null))
    }
}
