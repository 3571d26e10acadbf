/*
 * Shows one rental car's details. It takes the car id from a deep link's last path segment or from
 * an int extra, seeds a default three-day rental selection in AppHelper, and then asks the view
 * model to load the car. A Compose screen reads the view model's state and StateFlows, and most
 * user actions go straight back to CarDetailsViewModel methods. Booking first shows a
 * store-requirements dialog when the store lists any requirements; otherwise it goes directly to
 * checkout. Results from screens started with request codes 1 and 2 are routed back to the view
 * model in onActivityResult.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ImageHelper
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.models.CarRentalListSelectedData
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.databinding.CustomStoreRequirementsDialogBinding
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarDetailsActivity : FragmentActivity() {
    /**
     * Koin resolves the view model on first access.
     */
    private val viewModel: CarDetailsViewModel by viewModel()
    /**
     * Created lazily on the first getResources call, which can happen early in the activity's
     * life.
     */
    private val localizationDelegate by lazy { LocalizationActivityDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_details)
        // The shared NavigationRoute keeps this activity as its current one; finishScreen relies
        // on NavigationRoute to open the notifications screen.
        NavigationRoute.activity = this
        window.statusBarColor = getColor(R.color.car_details_header_background)
        // A deep link carries the car id as its last path segment
        val carId = if (intent.data != null && intent.data?.lastPathSegment.isNullOrEmpty().not()) {
            // A numeric segment such as "42" gives 42. A non-numeric one such as "abc" falls back
            // to -1, the same value as "no car".
            intent.data?.lastPathSegment?.toIntOrNull() ?: -1
        } else {
            // A missing extra yields -1.
            intent.getIntExtra("carId", -1)
        }
        // The selection is seeded only for a real id, so -1 leaves any selection AppHelper already
        // holds. The default runs from now to three days later, and the day count 3 matches that
        // span.
        if (carId != -1) AppHelper.carRentalListSelectedData = (
            CarRentalListSelectedData(
                DateTime.now(),
                DateTime.now().plusDays(3),
                3,
                carId
            )
        )

        // Runs after the selection is seeded above, so the seeding must stay before this call.
        viewModel.initCarDetails()
        // The double bang throws if the layout lacks compose_root.
        findViewById<ComposeView>(R.id.compose_root)!!.setContent {
            val context = LocalContext.current
            val state = viewModel.state

            // The constant key starts this collector once and keeps it across recompositions; each
            // emitted error is received and dropped.
            LaunchedEffect(true) {
                viewModel.errorsFlow.collect { }
            }

            // The effect restarts whenever the flag changes. When it becomes true, the screen
            // closes with RESULT_CANCELED.
            LaunchedEffect(state.carIsNotFound) {
                if (state.carIsNotFound) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }

            // collectAsState makes each StateFlow a Compose state, so a new emission recomposes
            // the screen with the latest value.
            val returnDateState = viewModel.returnDateInSheet.collectAsState()
            val availableDaysState = viewModel.availableDaysOfSelectedMonth.collectAsState()
            val totalPriceState = viewModel.totalPrice.collectAsState()
            val fromDateState = viewModel.fromDate.collectAsState()
            val toDateState = viewModel.toDate.collectAsState()
            val pickupBranchInfoState = viewModel._pickupBranchInfo.collectAsState()
            val returnBranchInfoState = viewModel._returnBranchInfo.collectAsState()

            // The system back gesture behaves like the on-screen back button: it sets RESULT_OK
            // and then calls finishScreen.
            BackHandler {
                setResult(Activity.RESULT_OK)
                finishScreen()
            }

            CarDetailsScreen(
                isLoading = state.isLoading,
                fromDate = fromDateState.value,
                toDate = toDateState.value,
                details = state.carDetails,
                onBackClick = {
                    setResult(Activity.RESULT_OK)
                    finishScreen()
                },
                onFavoriteClick = viewModel::onCarFavoriteClicked,
                onChangeDateClicked = viewModel::onChangeDateBtnClicked,
                onBookButtonClicked = {
                    val car = state.carDetails
                    if (car != null) {
                        // A non-empty requirements list diverts to the dialog, whose Proceed
                        // button reaches the same checkout call. A tap while carDetails is still
                        // null does nothing.
                        if (car.store.storeRequirements.isNotEmpty()) {
                            showStoreRequirementDialog(car)
                        } else {
                            viewModel.proceedToCheckout(this@CarDetailsActivity)
                        }
                    }
                },

                // calculated information
                price = totalPriceState.value,
                currency = viewModel.country.currency,
                totalRentalDays = state.totalRentalDays,

                // select rental sheet info
                showRentInfoSheet = state.showSelectRentalInfoSheet,
                onSubmitBtnClickedOnRentInfoSheet = viewModel::onSubmitBtnClickedOnRentInfoSheet,
                onExitClickedOnRentInfoSheet = viewModel::onRentalDateInfoSheetDismissed,
                onPickupDateSheetClicked = viewModel::onPickupDateSheetClicked,
                onReturnDateClicked = viewModel::onSelectReturnDateClicked,
                onTotalRentalDaysClicked = viewModel::onSelectRentalDaysClicked,

                // select pickup date sheet
                showPickupSheet = state.showSelectPickupDateSheet,
                onExitClickedOnPickupSheet = viewModel::onPickupSheetDismissed,
                onNextMonthClicked = viewModel::onNextMonthClicked,
                onPreviousMonthClicked = viewModel::onPreviousMonthClicked,
                rentalMonths = state.availableRentalMonths,
                daysOfSelectedMonth = availableDaysState.value,
                selectedRentalMonthIndex = state.selectedRentalMonthIndex,
                pickupDateInSheet = state.pickupDateInSheet,
                onPickInDateSelected = viewModel::onPickupDateSelected,

                // select return date sheet
                showReturnSheet = state.showReturnDateSheet,
                returnDateInSheet = returnDateState.value,
                totalRentalDaysInSheet = state.totalRentalDaysInSheet,
                onExitClickedOnReturnSheet = viewModel::oReturnDateSheetDismissed,
                onReturnDateSelected = viewModel::onReturnDateClicked,

                // rental days sheet
                showRentalDaysSheet = state.showSelectTotalRentalDaysSheet,
                onDaysSheetDismissed = viewModel::onRentalDaysSheetDismissed,
                onDaysSheetSubmitted = viewModel::onSubmitButtonClickedOnSelectRentalDaySheet,
                rentalDays = state.rentalDays,
                totalRentalDaysText = state.totalRentalDaysTxt,
                pickupDays = state.pickupDays,
                onTotalRentalDaysChanged = {
                    viewModel.onRentalDaysTextChanged(context, it)
                },
                isRentalDaysError = state.isErrorOnRentalDayTextField,
                errorMessageOnRentalDayTextField = state.errorMessageOnRentalDayTextField,
                selectedRentalDays = state.selectedRentalDayIndex,
                onRentalDaySelected = viewModel::onRentalDaySelected,

                // pickup return stores
                selectedPickupBranch = state.selectedPickupBranch,
                pickupBranches = state.pickupAvailableBranches,
                onPickupBranchSelected = viewModel::onSelectPickupBranch,
                selectedReturnBranch = state.selectedReturnBranch,
                returnBranches = state.returnAvailableBranches,
                onReturnBranchSelected = viewModel::onSelectReturnBranch,
                pickupBranchInfo = pickupBranchInfoState.value,
                returnBranchInfo = returnBranchInfoState.value,
                isPickupDelivery = state.pickupDeliveryEnabled,
                isReturnDelivery = state.returnDeliveryEnabled,
                onPickupDeliveryChanged = {
                    viewModel.onPickupDeliveryChanged(this, it)
                },
                onReturnDeliveryChanged = {
                    viewModel.onReturnDeliveryChanged(this, it)
                },
                pickupUserAddress = state.pickupUserAddress,
                returnUserAddress = state.returnUserAddress,
                onChangePickupUserLocationClicked = {
                    viewModel.onChangePickupUserLocationClicked(this)
                },
                onChangeReturnUserLocationClicked = {
                    viewModel.onChangeReturnUserLocationClicked(this)
                },
            )
        }
    }

    /**
     * When opened with backToNotification set to true, this navigates to the notifications screen
     * and does not call finish itself; otherwise it simply finishes.
     */
    private fun finishScreen() {
        if (intent.getBooleanExtra("backToNotification", false)) {
            NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openNotificationsScreen())
        } else {
            finish()
        }
    }

    /**
     * Example: code 1 with RESULT_OK and LocationCreated true calls onShouldEnableDelivery and
     * then onScreenResumed. The else branch below then calls onScreenResumed a second time,
     * because code 1 is not 2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Both checks must pass before the extra is read; a null data Intent skips the
                // delivery step but still resumes.
                if (intent != null && data != null) {
                    if (data.getBooleanExtra("LocationCreated", false)) {
                        viewModel.onShouldEnableDelivery()
                    }
                }
                viewModel.onScreenResumed()
            }
        }
        // Code 2 always reaches onUserBackFromLogin, whatever the result code.
        if (requestCode == 2) viewModel.onUserBackFromLogin(this)
        else if (resultCode == Activity.RESULT_OK) {
            viewModel.onScreenResumed()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every resource lookup, including strings, goes through the localization delegate, so the
     * screen follows the locale that delegate applies.
     */
    override fun getResources(): Resources {
        return localizationDelegate.getResources(super.getResources())
    }

    /**
     * A new dialog and binding are built on each call. Nothing here prevents two dialogs from
     * opening if booking is tapped twice.
     */
    private fun showStoreRequirementDialog(car: CarDetails) {
        val dialog = Dialog(this)
        val binding = CustomStoreRequirementsDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // Touching outside the dialog does not close it; only the Close and Proceed buttons
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        val params = WindowManager.LayoutParams()
        // The dialog window's current attributes are copied first, so only the width and height
        // change and the other settings are kept.
        params.copyFrom(dialog.window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = params
        dialog.show()

        // Load agency logo
        ImageHelper.setGlideImage(this, car.store.logo, binding.imgAgencyLogo)

        // Setup RecyclerView
        binding.recyclerRequirements.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter receives the store's requirements list, which is known to be non-empty here.
        val adapter = StoreRequirementAdapter(car.store.storeRequirements)
        binding.recyclerRequirements.adapter = adapter

        binding.btnClose.setOnClickListener { dialog.dismiss() }
        // The dialog is dismissed before checkout starts, so it does not stay on screen behind the
        // next step.
        binding.btnProceed.setOnClickListener {
            dialog.dismiss()
            viewModel.proceedToCheckout(this@CarDetailsActivity)
        }
    }
}
