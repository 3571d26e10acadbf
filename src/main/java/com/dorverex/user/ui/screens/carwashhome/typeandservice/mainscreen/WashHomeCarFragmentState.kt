/*
 * Bundles the screen's data into one immutable value: loading flags, car types, ad, wash offer,
 * recent orders, partners and an optional pending follow-up action.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.mainscreen

import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.orderlist.WashHomeOrderList
import com.dorverex.user.data.models.partners.Partner
import com.dorverex.user.data.models.wash_offer.UserWashOffer
import com.dorverex.user.data.models.washhomecarad.WashHomeCarAd

data class WashHomeCarFragmentState(
    val isRefreshing: Boolean = true,
    val isLoading: Boolean = false,
    val carTypes: List<WashHomeCarType> = emptyList(),
    val washHomeCarAd: WashHomeCarAd? = null,
    val userWashOffer: UserWashOffer? = null,
    val lastOrdersList: List<WashHomeOrderList> = emptyList(),
    val washHomeCarPostLocationSelectionAction: WashHomeCarPostLocationSelectionAction? = null,
    val partners: List<Partner> = emptyList(),
)
