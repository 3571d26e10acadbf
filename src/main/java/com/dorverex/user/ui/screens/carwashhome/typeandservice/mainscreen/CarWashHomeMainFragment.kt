/*
 * Hosts a Compose screen that shows car types, partners, an ad, a wash offer and recent orders for
 * home car washing. Each tap sends the user to the type-and-service screen with extras describing
 * the choice. Every tap handler checks the same two things in the same order. A user who is not
 * logged in goes to login. A user with no selected location has the choice stored in the view
 * model as a pending action, and the address bottom sheet is opened. onStart later replays that
 * stored action once a location exists and then asks the view model to reset it.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.mainscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.WashHomeCarFragmentBinding
import com.dorverex.user.ui.screens.base.BaseFragment
import com.dorverex.user.ui.screens.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarWashHomeMainFragment :
    BaseFragment<WashHomeCarFragmentBinding>() {
    /**
     * Resolved through Koin's viewModel delegate, so the instance is created lazily on first
     * access.
     */
    private val viewModel: CarWashHomeMainFragmentViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WashHomeCarFragmentBinding get() {
        return WashHomeCarFragmentBinding::inflate
    }

    override fun onStart() {
        // The check runs on every start. While no location is selected, nothing here runs and any
        // pending action stays stored for a later start.
        super.onStart()
        // Carry out the action that was postponed until a location got selected
        if (AppHelper.isLocationSelected) {
            // The pending action is read from view model state. Each branch sends the same extras
            // that the matching tap handler sends when a location was already selected.
            when (val action = viewModel.state.washHomeCarPostLocationSelectionAction) {
                is WashHomeCarPostLocationSelectionAction.OpenWashServiceScreenWithSelectedCarType -> {
                    NavigationRoute.go(
                        NavigationRoute.openWashHomeTypeAndService()
                            .putExtra("carTypeId", action.carTypeId)
                    )
                }

                is WashHomeCarPostLocationSelectionAction.OnAdClicked -> {
                    NavigationRoute.go(
                        NavigationRoute.openWashHomeTypeAndService()
                            .putExtra("couponCode", action.couponCode)
                    )
                }

                is WashHomeCarPostLocationSelectionAction.WashOffer -> {
                    // A null offer or one with hasOffer false navigates nowhere. The action is
                    // still reset below, so that choice is dropped.
                    if (action.userWashOffer?.hasOffer == true) {
                        NavigationRoute.go(
                            NavigationRoute.openWashHomeTypeAndService()
                                .putExtra("fromGift", true)
                        )
                    }
                }

                is WashHomeCarPostLocationSelectionAction.Reorder -> {
                    NavigationRoute.go(
                        NavigationRoute.openWashHomeTypeAndService()
                            .putExtra("carTypeId", action.carTypeId)
                            .putExtra("serviceId", action.serviceId)
                    )
                }

                // Null means no tap was postponed.
                null -> Unit
            }
            // This reset follows every branch, including the wash offer case that did not
            // navigate.
            viewModel.resetPostLocationSelectionAction()
        }
    }

    override fun onFragmentCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        with(binding) {
            // State values and getWashOfferDetails are read inside the content lambda, so they are
            // read whenever this content is composed.
            composeView.setContent {
                // All four callbacks below follow the same order: login check, then location
                // check, then navigation.
                CarWashHomeMainScreen(
                    isRefreshing = viewModel.state.isRefreshing,
                    carTypes = viewModel.state.carTypes,
                    partners = viewModel.state.partners,
                    onCarTypeClicked = { carTypeId ->
                        if (!viewModel.isUserLoggedIn()) {
                            NavigationRoute.go(NavigationRoute.openLogin())
                            // The labeled return leaves only this click lambda, not the fragment
                            // method.
                            return@CarWashHomeMainScreen
                        }
                        if (!AppHelper.isLocationSelected) {
                            // Because the login check comes first, a pending action is only stored
                            // for logged-in users.
                            viewModel.onPostActionSelectionChanged(
                                WashHomeCarPostLocationSelectionAction.OpenWashServiceScreenWithSelectedCarType(
                                    carTypeId
                                )
                            )
                            (requireActivity() as? MainActivity)?.showSelectAddressBottomSheet()
                            return@CarWashHomeMainScreen
                        }
                        NavigationRoute.go(
                            NavigationRoute.openWashHomeTypeAndService()
                                .putExtra("carTypeId", carTypeId)
                        )
                    },
                    washHomeCarAd = viewModel.state.washHomeCarAd,
                    onAdClicked = { ad ->
                        if (!viewModel.isUserLoggedIn()) {
                            NavigationRoute.go(NavigationRoute.openLogin())
                            return@CarWashHomeMainScreen
                        }
                        if (!AppHelper.isLocationSelected) {
                            // Only the ad's coupon code is kept, so replay in onStart sends the
                            // same couponCode extra.
                            viewModel.onPostActionSelectionChanged(
                                WashHomeCarPostLocationSelectionAction.OnAdClicked(ad.coupon_code)
                            )
                            (requireActivity() as? MainActivity)?.showSelectAddressBottomSheet()
                            return@CarWashHomeMainScreen
                        }
                        NavigationRoute.go(
                            NavigationRoute.openWashHomeTypeAndService()
                                .putExtra("couponCode", ad.coupon_code)
                        )
                    },
                    userWashOffer = viewModel.state.userWashOffer,
                    washOfferDetails = viewModel.getWashOfferDetails(),
                    onWashOfferClicked = { offer ->
                        if (!viewModel.isUserLoggedIn()) {
                            NavigationRoute.go(NavigationRoute.openLogin())
                            return@CarWashHomeMainScreen
                        }
                        if (!AppHelper.isLocationSelected) {
                            // The whole offer object is stored, so onStart repeats the hasOffer
                            // check on the value captured at tap time.
                            viewModel.onPostActionSelectionChanged(
                                WashHomeCarPostLocationSelectionAction.WashOffer(offer)
                            )
                            (requireActivity() as? MainActivity)?.showSelectAddressBottomSheet()
                            return@CarWashHomeMainScreen
                        }
                        if (offer != null && offer.hasOffer) {
                            NavigationRoute.go(
                                NavigationRoute.openWashHomeTypeAndService()
                                    .putExtra("fromGift", true)
                            )
                        }
                    },
                    lastOrders = viewModel.state.lastOrdersList,
                    onReOrderClicked = { order ->
                        if (!viewModel.isUserLoggedIn()) {
                            NavigationRoute.go(NavigationRoute.openLogin())
                            return@CarWashHomeMainScreen
                        }
                        if (!AppHelper.isLocationSelected) {
                            // Only the two ids are copied out of the order. For example, an order
                            // with carType id 3 and washService id 7 replays later as carTypeId 3
                            // and serviceId 7.
                            viewModel.onPostActionSelectionChanged(
                                WashHomeCarPostLocationSelectionAction.Reorder(
                                    carTypeId = order.carType.id,
                                    serviceId = order.washService.id
                                )
                            )
                            (requireActivity() as? MainActivity)?.showSelectAddressBottomSheet()
                            return@CarWashHomeMainScreen
                        }
                        NavigationRoute.go(
                            NavigationRoute.openWashHomeTypeAndService()
                                .putExtra("carTypeId", order.carType.id)
                                .putExtra("serviceId", order.washService.id)
                        )
                    },
                    currency = viewModel.country.currency,
                    locale = viewModel.locale,
                    onRefresh = viewModel::refresh
                )
            }
        }
    }
}
