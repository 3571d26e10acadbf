/*
 * Bundles, with read-only properties, the chosen car, rental dates and day count, and for each of
 * pickup and return: branch info, candidate branches, the chosen branch, its current location, and
 * optional delivery to a user address.
 */
package com.dorverex.user.data.local.models

import com.dorverex.user.data.models.address.Location
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.storeinfo.StoreInfo
import com.dorverex.user.data.models.user.UserAddress
import org.joda.time.DateTime

data class CarRentalDetailsSelectedData(
    val carDetails: CarDetails,
    val pickupDate: DateTime,
    val returnDate: DateTime,
    val totalRentalDays: Int,
    val pickupBranchInfo: StoreInfo,
    val returnBranchInfo: StoreInfo,
    val pickupAvailableBranches: List<AvailableBranch>,
    val returnAvailableBranches: List<AvailableBranch>,
    val selectedPickupBranch: AvailableBranch,
    val selectedReturnBranch: AvailableBranch,
    val pickupDeliveryEnabled: Boolean = false,
    val returnDeliveryEnabled: Boolean = false,
    val pickupUserAddress: UserAddress? = null,
    val returnUserAddress: UserAddress? = null,
    val userAddresses: List<UserAddress> = emptyList(),
    val currentSelectedPickupBranchLocation: Location,
    val currentSelectedReturnBranchLocation: Location,
    val pickupSelectedAddressIndex: Int = -1,
    val returnSelectedAddressIndex: Int = -1
)
