/*
 * Closed set of follow-up actions the screen state can hold as pending: open a car type's
 * services, use an ad coupon, reorder a car type and service pair, or open a wash offer.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.mainscreen

import com.dorverex.user.data.models.wash_offer.UserWashOffer

sealed class WashHomeCarPostLocationSelectionAction {

    data class OpenWashServiceScreenWithSelectedCarType(val carTypeId: Int) :
        WashHomeCarPostLocationSelectionAction()
    /**
     * The coupon code is nullable, so handlers must accept an ad with no coupon.
     */
    data class OnAdClicked(val couponCode: String?) : WashHomeCarPostLocationSelectionAction()

    data class Reorder(val carTypeId: Int, val serviceId: Int) :
        WashHomeCarPostLocationSelectionAction()

    data class WashOffer(val userWashOffer: UserWashOffer?) : WashHomeCarPostLocationSelectionAction()
}
