/*
 * Holds the immutable screen state for picking a car type, a wash package and a schedule slot,
 * where each selection is an index into its list and -1 means nothing is chosen.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.order

import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts

/**
 * The indices point into carTypes, washPackages and scheduleList. selectedScheduleIndex and
 * confirmedScheduleIndex are separate fields, so they can hold different days.
 */
data class WashHomeCarActivityState(
    val isLoading: Boolean = false,
    val isWashShiftsLoading: Boolean = false,
    val checkForUpComingIntent: Boolean = false,
    val showGetStationsButton: Boolean = false,
    val carTypes: List<WashHomeCarType> = emptyList(),
    val washPackages: List<WashHomeServicePackage> = emptyList(),
    val selectedCarIndex: Int = -1,
    val selectedWashPackageServiceIndex: Int = -1,
    val scheduleList: List<WashHomeShifts> = emptyList(),
    val selectedScheduleIndex: Int = -1, // day of schedule
    val confirmedScheduleIndex: Int = -1, // day of schedule
    val selectedHourItemIndex: Int = -1 // hour of day
)
