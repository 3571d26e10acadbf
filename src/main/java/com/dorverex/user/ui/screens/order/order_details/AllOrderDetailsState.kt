/*
 * Immutable screen state for one order's details, grouping the loaded order, flags for the rating
 * and extend-date sheets, rating input, rental-extension choices and payment selection.
 */
package com.dorverex.user.ui.screens.order.order_details

import com.dorverex.user.data.models.order.ExtendOrderSummary
import com.dorverex.user.data.models.order.order_details.OrderDetailsItem
import org.joda.time.DateTime

/**
 * DateTime.now() is evaluated at each construction that omits selectedExtendToDate, while copy()
 * keeps the current value; selectedPaymentMethodIndex starts at -1, which is below every list
 * index.
 */
data class AllOrderDetailsState(
    val isLoading: Boolean = false,
    val orderDetailsItem: OrderDetailsItem? = null,
    val showRateOrderSheet: Boolean = false,
    val showThanksForRateSheet: Boolean = false,
    val numOfClickedStars: Int = 0,
    val reviewText: String = "",
    val showExtendDateSheet: Boolean = false,
    val showExtendConfirmedSheet: Boolean = false,
    val showExtendOrderSummarySheet: Boolean = false,
    val extendOrderSummary: ExtendOrderSummary? = null,
    val availableRentalMonths: List<String> = listOf(),
    val availableDaysOfSelectedMonth: List<DateTime> = listOf(),
    val selectedRentalMonthIndex: Int = 0,
    val isExtendOrderLoading: Boolean = false,
    val selectedExtendToDate: DateTime = DateTime.now(),
    val selectedPaymentMethodIndex: Int = -1,
    val paymentUrl: String? = null,
)
