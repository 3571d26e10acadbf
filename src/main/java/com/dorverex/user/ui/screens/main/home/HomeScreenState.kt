/*
 * Holds, as one value, what the home screen shows: loading and refresh flags, address sheet flags,
 * service and competition lists, rent and wash content with their service types, active orders,
 * car types, the user's addresses and wash offer, and an optional action to run after location
 * selection.
 */
package com.dorverex.user.ui.screens.main.home

import com.dorverex.user.app.helper.enum_.AppService
import com.dorverex.user.data.models.activeorders.ActiveOrders
import com.dorverex.user.data.models.category.Category
import com.dorverex.user.data.models.competition.Competition
import com.dorverex.user.data.models.homerentcontent.CarRentContent
import com.dorverex.user.data.models.homewashcontent.CarWashContent
import com.dorverex.user.data.models.service.Service
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.models.wash_offer.UserWashOffer

/**
 * The defaults describe the first frame: isRefreshing starts true while isLoading starts false,
 * lists start empty and nullable content starts null. Every property is a val, so a changed state
 * is built with the generated copy rather than by assignment.
 */
data class HomeScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = true,
    val isAddressBottomSheetCanBeSkipped: Boolean = true,

    val showAddressBottomSheet: Boolean = false,
    val services: List<Service> = listOf(),
    val competitions: List<Competition> = listOf(),
    val carRentContent: CarRentContent? = null,
    val carWashContent: CarWashContent? = null,
    val car_service_type: AppService = AppService.SPOT_RENTAL,
    val wash_service_type: AppService = AppService.CAR_WASH_AT_HOME,
    val activeOrders: List<ActiveOrders> = listOf(),
    val isUserLoggedIn: Boolean = false,
    val carTypes: List<Category> = listOf(),
    val userAddresses: List<UserAddress> = listOf(),

    val defaultUserAddress: UserAddress? = null,

    val userWashOffer: UserWashOffer? = null,

    val homePostLocationSelectionAction: HomePostLocationSelectionAction? = null
)
