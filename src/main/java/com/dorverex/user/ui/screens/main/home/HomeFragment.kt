/*
 * Shows the app's home screen once a server version check allows it. onFragmentCreated checks the
 * network and asks the view model to validate the app version. The result either opens an update
 * dialog or calls initViews, which draws the Compose HomeScreen and wires its click callbacks to
 * navigation and view-model calls. When a tapped action needs an address that has not been chosen
 * yet, the callback stores a HomePostLocationSelectionAction in the view model and opens the
 * address sheet; onResume later runs that stored action once and clears it.
 */
package com.dorverex.user.ui.screens.main.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.enum_.AppService
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.ktx.isNetworkAvailable
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.forceupdate.ValidateVersion
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.CustomValidateVersionDialogBinding
import com.dorverex.user.databinding.FragmentHomeBinding
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.base.BaseFragment
import com.dorverex.user.ui.screens.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Inflates FragmentHomeBinding through BaseFragment, but the whole visible UI lives in the Compose
 * content set on binding.composeView.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    /**
     * The view model comes from Koin and holds both the screen state and the pending post-location
     * action that onResume reads.
     */
    private val viewModel: HomeViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding =
        FragmentHomeBinding::inflate

    /**
     * Without a network connection only a toast is shown: the version check is skipped, so
     * initViews is never called and the compose view stays empty.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        if (requireContext().isNetworkAvailable()) {
            handleForceUpdate()
        } else {
            requireContext().showToast(getString(R.string.connection_error))
        }
    }

    /**
     * Runs on every resume, including the return from the address bottom sheet or another
     * activity.
     */
    override fun onResume() {
        super.onResume()
        // A pending action is only consumed once a location is selected. If the user closed the
        // sheet without choosing one, the action stays stored and nothing navigates.
        if (AppHelper.isLocationSelected) {
            // Example: tapping a wash package with no address stores
            // OpenWashServiceScreen(carTypeId, serviceId). On the first resume where
            // isLocationSelected is true, that branch opens the wash type-and-service screen with
            // both ids.
            viewModel.state.homePostLocationSelectionAction.run {
                when (this) {
                    HomePostLocationSelectionAction.NavigateToWashFragment -> (requireActivity() as? MainActivity)?.navigateToScreen(
                        R.id.navigation_wash
                    )

                    is HomePostLocationSelectionAction.WashOffer -> {
                        // userWashOffer here is the offer captured in the WashOffer action when it
                        // was tapped, not the current state's offer. Nothing opens if it is null
                        // or hasOffer is false.
                        if (userWashOffer?.hasOffer == true) {
                            NavigationRoute.go(
                                NavigationRoute.openWashHomeTypeAndService().putExtra(
                                    "fromGift",
                                    true,
                                )
                            )
                        }
                    }

                    is HomePostLocationSelectionAction.OpenWashServiceScreen -> {
                        NavigationRoute.go(
                            NavigationRoute.openWashHomeTypeAndService()
                                .putExtra("carTypeId", carTypeId)
                                .putExtra("serviceId", serviceId)
                        )
                    }

                    // No action is pending, so only the reset and refresh below apply.
                    null -> {}
                }
            }
            // Clearing the action after it runs keeps a later resume from opening the same screen
            // again.
            viewModel.resetPostLocationSelectionAction()
        }
        // Reloads home data on every resume, whether or not a location is selected.
        viewModel.onRefreshTriggered()
    }


    /**
     * Called only from the version check, either directly or after the skip button. Each call
     * replaces the compose view's content.
     */
    private fun initViews() {
        binding.composeView.setContent {

            // The true key means the collector starts when this content first composes and keeps
            // collecting while it stays composed. Each error the view model emits becomes one
            // toast.
            LaunchedEffect(true) {
                viewModel.errorsFlow.collect {
                    requireContext().showToast(it)
                }
            }

            // These values are read from the view model inside the composable and passed to
            // HomeScreen as plain parameters.
            val isRefreshing = viewModel.state.isRefreshing
            val isLoading = viewModel.state.isLoading
            val locale = viewModel.locale
            val currency = viewModel.country.currency
            val competitions = viewModel.state.competitions
            val competitionServices = viewModel.state.services
            val cars = viewModel.state.carRentContent?.featuredCars
            val brands = viewModel.state.carRentContent?.brands
            val packages = viewModel.state.carWashContent?.packages

            val carService = viewModel.state.car_service_type
            val washService = viewModel.state.wash_service_type

            val carTypes = viewModel.state.carTypes
            val percentage = viewModel.percentage
            val isUserSigned = viewModel.state.isUserLoggedIn
            val updateOffer = viewModel.state.userWashOffer
            val washOfferDetails = viewModel.washOfferDetails

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                HomeScreen(
                    isLoading = isLoading,
                    refreshing = isRefreshing,
                    cars = cars,
                    brands = brands,
                    packages = packages,
                    carTypes = carTypes,
                    car_rent_service_type = carService,
                    car_wash_service_type = washService,
                    local = locale,
                    currency = currency,
                    percentage = percentage,
                    onRefresh = { viewModel.onRefreshTriggered() },
                    onFeaturedCarClicked = {
                        NavigationRoute.go(
                            NavigationRoute.openCarDetails().putExtra("carId", it.id)
                        )
                    },
                    onBrandClicked = {
                        AppHelper.selectedBrandOnCarRentalId = it.id
                        AppHelper.selectedCarTypeRentalId = null
                        (requireActivity() as? MainActivity)?.navigateToScreen(R.id.navigation_cars)
                    },
                    onWashPackageClicked = {
                        if (viewModel.isUserLoggedIn()) {
                            // Without a selected location, the tap is deferred: the action is
                            // stored first and the address sheet is opened. onResume then replays
                            // the action with the same carTypeId and serviceId.
                            if (!AppHelper.isLocationSelected) {
                                viewModel.onPostActionSelectionChanged(
                                    HomePostLocationSelectionAction.OpenWashServiceScreen(
                                        it.carTypeId,
                                        it.serviceId
                                    )
                                )
                                (requireActivity() as? MainActivity)?.showSelectAddressBottomSheet()
                            } else {
                                NavigationRoute.go(
                                    NavigationRoute.openWashHomeTypeAndService()
                                        .putExtra("carTypeId", it.carTypeId)
                                        .putExtra("serviceId", it.serviceId)
                                )
                            }
                        } else {
                            // Guests are sent to login instead of starting the wash flow; the tap
                            // is not remembered afterward.
                            NavigationRoute.go(NavigationRoute.openLogin())
                        }
                    },
                    carClicked = {
                        AppHelper.selectedBrandOnCarRentalId = null
                        AppHelper.selectedCarTypeRentalId = it.id
                        (requireActivity() as? MainActivity)?.navigateToScreen(R.id.navigation_cars)
                    },
                    onFavouriteCarClicked = {
                        if (viewModel.isUserLoggedIn()) {
                            // Only signed-in users can toggle a favourite; the car id is passed to
                            // the view model.
                            viewModel.changeFavoriteStatus(it.id)
                        } else {
                            NavigationRoute.go(NavigationRoute.openLogin())
                        }
                    },
                    competitions = competitions,
                    services = competitionServices,
                    onCompetitionClick = {
                        NavigationRoute.go(
                            NavigationRoute.openCompetition().putExtra("competitionId", it.id)
                        )
                    },
                    onServiceClicked = {
                        if (it.status == "active") {
                            // Spot rental clears both the brand and the car-type selection before
                            // switching tabs, unlike onBrandClicked and carClicked, which each set
                            // one and clear the other.
                            if (it.type == AppService.SPOT_RENTAL.service) {
                                AppHelper.selectedBrandOnCarRentalId = null
                                AppHelper.selectedCarTypeRentalId = null
                                (requireActivity() as? MainActivity)?.navigateToScreen(R.id.navigation_cars)
                            } else if (it.type == AppService.CAR_WASH_AT_HOME.service) {
                                // Types other than spot rental and wash-at-home fall through with
                                // no effect even when active.
                                if (viewModel.isUserLoggedIn()) {
                                    if (!AppHelper.isLocationSelected) {
                                        // Here the stored action is a tab switch to the wash
                                        // screen, replayed in onResume once a location exists.
                                        viewModel.onPostActionSelectionChanged(HomePostLocationSelectionAction.NavigateToWashFragment)
                                        (requireActivity() as? MainActivity)?.showSelectAddressBottomSheet()
                                    } else {
                                        (requireActivity() as? MainActivity)?.navigateToScreen(R.id.navigation_wash)
                                    }
                                } else {
                                    NavigationRoute.go(NavigationRoute.openLogin())
                                }
                            }
                        } else {
                            requireContext().showToast(
                                requireContext().getString(
                                    R.string.service_will_available_soon
                                )
                            )
                        }
                    },
                    loggedIn = isUserSigned,
                    onLoginClicked = {
                        // AuthActivity answers RESULT_OK only when asked by the "setResult" extra,
                        // and the referral dialog below waits for it.
                        startActivityForResult(
                            Intent(
                                requireContext(),
                                AuthActivity::class.java
                            ).putExtra("setResult", true), 1995
                        )
                    },
                    onTcCreditClicked = {
                        if (viewModel.isUserLoggedIn()) {
                            NavigationRoute.go(
                                NavigationRoute.openWallet().putExtra("source", "Home Page")
                            )
                        } else {
                            // Request code 1990 has no case in onActivityResult and goes to super,
                            // so logging in from the credit entry never triggers the referral
                            // dialog.
                            startActivityForResult(
                                Intent(
                                    requireContext(),
                                    AuthActivity::class.java
                                ), 1990
                            )
                        }
                    },

                    onWashOfferClicked = { offer ->
                        if (viewModel.isUserLoggedIn()) {
                            // Follows the same defer-until-location pattern as the wash package,
                            // storing the offer itself, which may be null.
                            if (!AppHelper.isLocationSelected) {
                                viewModel.onPostActionSelectionChanged(
                                    HomePostLocationSelectionAction.WashOffer(
                                        offer
                                    )
                                )
                                (requireActivity() as? MainActivity)?.showSelectAddressBottomSheet()
                            } else {
                                // A null offer, or one with hasOffer false, does nothing even when
                                // a location is selected.
                                offer?.run {
                                    if (hasOffer) {
                                        NavigationRoute.go(
                                            NavigationRoute.openWashHomeTypeAndService().putExtra(
                                                "fromGift",
                                                true
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            NavigationRoute.go(NavigationRoute.openLogin())
                        }
                    },
                    offer = updateOffer,
                    details = washOfferDetails,
                )
            }
        }
    }

    /**
     * The fragment itself is the lifecycle owner for the observer, and every emission is handled.
     * Loading and other states fall into the empty else branch.
     */
    private fun handleForceUpdate() {
        viewModel.validateVersion().observe(this) {
            when (it) {
                is Resource.Success -> {
                    if (it.result.newVersion) {
                        // A stored number equal to the server's latest one means the user already
                        // skipped this update with the skip button, so the dialog is not shown
                        // again. A different stored number, or none stored, shows the dialog.
                        if (viewModel.getLatestVersionNumber != it.result.latestVersionNumber) {
                            handleForceUpdateDialog(it.result)
                        } else {
                            initViews()
                        }
                    } else {
                        initViews()
                    }
                }

                is Resource.Error -> requireContext().showToast(it.message)
                else -> {}
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the skip button is the only
     * path from it to initViews.
     */
    private fun handleForceUpdateDialog(data: ValidateVersion) {
        val dialog = Dialog(requireContext())
        val dialogBinding: CustomValidateVersionDialogBinding =
            CustomValidateVersionDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // The window attributes are copied, widened to full width and set back before show so the
        // dialog opens at that size.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = layoutParams
        dialog.show()

        // msg is keyed by the language returned from getLanguageSafety. The !! throws if msg is
        // null, and a missing key leaves the text empty.
        dialogBinding.txtMessage.text =
            data.msg!![LanguageSetting.getLanguageSafety(requireContext())]

        // For "mandatory" the skip button is hidden, leaving no way to reach initViews from this
        // dialog. Every other versionType keeps skip visible.
        when (data.versionType) {
            "mandatory" -> dialogBinding.btnSkip.gone()
        }
        dialogBinding.btnSkip.setOnClickListener {
            // Saving the latest number before dismissing makes the check at the comparison above
            // skip the dialog on later launches for this same version.
            viewModel.saveLatestVersionNumber(data.latestVersionNumber!!)
            dialog.dismiss()
            initViews()
        }

        // Opens the app's store listing through ACTION_VIEW. The dialog stays open behind it, so
        // returning without updating still shows it.
        dialogBinding.btnUpdate.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.dorverex.user")
                )
            )
        }
    }

    /**
     * Only request 1995, the login started from onLoginClicked, is handled here; other codes go to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1995 -> {
                // Both conditions are required: RESULT_OK comes back only because the setResult
                // extra was sent, and AppHelper.isReferred must be true at that moment.
                if (resultCode == Activity.RESULT_OK && AppHelper.isReferred) {
                    showReferralDialog(viewModel.country.currency)
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
