/*
 * Holds one immutable snapshot of the car details screen: the loaded car, pickup date and rental
 * length, which sheets are open, the branch and address choices, and the loading and not-found
 * flags.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.user.UserAddress
import org.joda.time.DateTime

/**
 * Each default that is not supplied is evaluated when the object is built, so both dates take the
 * current time. With defaults, totalRentalDaysTxt is "3". A copy() that changes only
 * totalRentalDays keeps the old text, because copy passes the current text along. Both index
 * fields start at 0 even when their lists are empty.
 */
data class CarDetailsState(
    val isLoading: Boolean = false,
    val carDetails: CarDetails? = null,
    val pickupDate: DateTime = DateTime.now(),
    val pickupDateInSheet: DateTime = DateTime.now(),
    val pickupDays: List<DateTime> = emptyList(),
    val totalRentalDays: Int = 3,
    val totalRentalDaysInSheet: Int = 3,
    val showSelectRentalInfoSheet: Boolean = false,
    val showSelectPickupDateSheet : Boolean = false,
    val showSelectTotalRentalDaysSheet : Boolean = false,
    val showReturnDateSheet: Boolean = false,
    val selectedRentalDayIndex : Int = 0,
    val totalRentalDaysTxt: String = totalRentalDays.toString(),
    val isErrorOnRentalDayTextField: Boolean = false,
    val errorMessageOnRentalDayTextField: String = "",
    val rentalDays : List<Int> = emptyList(),
    val availableRentalMonths: List<String> = emptyList(),
    val selectedRentalMonthIndex : Int = 0,
    val pickupAvailableBranches:  List<AvailableBranch> = emptyList(),
    val returnAvailableBranches:  List<AvailableBranch> = emptyList(),
    val selectedPickupBranch: AvailableBranch? = null,
    val selectedReturnBranch: AvailableBranch? = null,
    val pickupDeliveryEnabled: Boolean = false,
    val returnDeliveryEnabled: Boolean = false,
    val pickupUserAddress: UserAddress? = null,
    val returnUserAddress: UserAddress? = null,
    val userAddresses: List<UserAddress> = emptyList(),
    val carIsNotFound: Boolean = false,
)
