/*
 * Gathers a set of chosen values into one record, with car type and service package fixed at
 * construction while address, shifts, time slot, branch and item lists stay mutable.
 */
package com.dorverex.user.data.local.models

import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.data.models.user.UserAddress

/**
 * Branch defaults to null and each item list to a fresh empty ArrayList per instance, so only five
 * arguments are required.
 */
data class WashCarAtHomeSelectedData(
    val selectedCarType: WashHomeCarType,
    val selectedService: WashHomeServicePackage,
    var defaultAddress: UserAddress,
    var selectedShifts: WashHomeShifts,
    var selectedTimeSlot: HoursItem,
    var selectedBranch: WashHomeBranches? = null,
    var selectedItemsIds: List<Int> = arrayListOf(),
    var selectedItemsNames: List<HashMap<String, String>> = arrayListOf(),
    var quantities: List<Int> = arrayListOf(),
)
