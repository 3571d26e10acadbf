/*
 * Holds one wash-at-home order's choices as they are made: car type, service package, area, saved
 * address or geocoded location with coordinates, branch with its price and duration, time slot,
 * day, package id, date and items. Each field starts as null, -1, an empty string or an empty
 * list, so those values are what an unset field holds.
 */
package com.dorverex.user.data.local.models

import com.dorverex.user.data.models.area.Area
import com.dorverex.user.data.models.base.GeocodeModel
import com.dorverex.user.data.models.carwashhome.branchdetails.BranchDetails
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.user.UserAddress

/**
 * All sixteen properties are var, so one instance can be updated in place, and the generated
 * equals and copy cover every one of them.
 */
data class WashHomeOrderFlowAttributes(
    var selectedCarType: WashHomeCarType? = null,
    var selectedService: WashHomeServicePackage? = null,
    var area: Area? = null,
    var savedAddress: UserAddress? = null,
    var geoLocation : GeocodeModel? = null,
    var latitude: Double = -1.0,
    var longitude: Double = -1.0,
    var branchId: Int = -1,
    var branchServicePrice: Float = -1f,
    var branchServiceDuration: Int = -1,
    var selectedTimeSlot: HoursItem? = null,
    var selectedDay: Int = -1,
    var selectedPackageId:Int=-1,
    var selectedDate : String = "",
    var selectedItems: List<Items> = listOf(),
    var selectedBranch: BranchDetails? = null
)
