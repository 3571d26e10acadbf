package com.dorverex.user.ui.screens.main.home

import com.dorverex.user.data.models.wash_offer.UserWashOffer

// Actions to carry out on the home screen once a location has been selected.
sealed class HomePostLocationSelectionAction {
    data object NavigateToWashFragment : HomePostLocationSelectionAction()
    data class OpenWashServiceScreen(
        val carTypeId: Int,
        val serviceId: Int
    ) : HomePostLocationSelectionAction()

    /**
     * userWashOffer may be null, so handlers must cope with an offer action that carries no offer.
     */
    data class WashOffer(val userWashOffer: UserWashOffer?) : HomePostLocationSelectionAction()
}
