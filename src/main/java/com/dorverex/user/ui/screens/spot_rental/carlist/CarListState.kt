/*
 * Immutable state for a car list screen: loading and refresh flags, the cars and favourite ids,
 * pickup date and rental length, sheet and dialog visibility, and rental-day text field errors. A
 * new state comes from copy() with only the changed fields.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.filters.FilterAppliedData
import org.joda.time.DateTime

/**
 * Defaults that read totalRentalDays are computed only at construction, so copy(totalRentalDays =
 * 5) still leaves totalRentalDaysTxt as "3" and filterAppliedData at numOfDays 3.
 */
data class CarListState(
    val isRefreshing : Boolean = false,
    val isLoading: Boolean = false,
    val isLoadMore: Boolean = false,
    val cars: List<Car> = emptyList(),
    val favouriteCarIds: List<Int> = emptyList(),
    val pickupDate: DateTime = DateTime.now(),
    val pickupDateInSheet: DateTime = DateTime.now(),
    val pickupDays: List<DateTime> = emptyList(),
    val totalRentalDays: Int = 3,
    val totalRentalDaysInSheet: Int = 3,
    val showSelectRentalInfoSheet: Boolean = false,
    val showSelectPickupDateSheet: Boolean = false,
    val showSelectTotalRentalDaysSheet: Boolean = false,
    val showReturnDateSheet: Boolean = false,
    val selectedRentalDayIndex: Int = 0,
    val totalRentalDaysTxt: String = totalRentalDays.toString(),
    val isErrorOnRentalDayTextField: Boolean = false,
    val errorMessageOnRentalDayTextField: String = "",
    val rentalDays: List<Int> = listOf(),
    val availableRentalMonths: List<String> = listOf(),
    val selectedRentalMonthIndex: Int = 0,
    val filterAppliedData: FilterAppliedData = FilterAppliedData(numOfDays = totalRentalDays),
    val showCarNotFoundDialog : Boolean = false
)
