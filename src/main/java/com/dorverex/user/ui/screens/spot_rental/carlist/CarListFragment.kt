/*
 * Hosts a Compose car list inside a view-binding fragment and connects it to `CarListViewModel`.
 * The Compose content reads the view model's state and three collected flows, then passes plain
 * values and view-model function references into `CarListScreen`, so the screen holds no logic of
 * its own. Two activity-result launchers hand control out and back. The filter screen's returned
 * intent updates the filter query, and the car details screen's result either refreshes the list
 * or marks the car as not found. Once per composition, a `carId` extra on the hosting
 * `MainActivity` intent opens details directly, after which view-model errors are shown as toasts.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.databinding.FragmentCarListBinding
import com.dorverex.user.ui.screens.base.BaseFragment
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.spot_rental.cardetails.CarDetailsActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The base class creates `binding` through `bindingInflater` and then calls `onFragmentCreated`,
 * so `binding.composeView` is available inside that method.
 */
class CarListFragment : BaseFragment<FragmentCarListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCarListBinding
        get() = FragmentCarListBinding::inflate

    /**
     * Koin resolves the view model lazily on first access and scopes it to this fragment.
     */
    private val viewModel: CarListViewModel by viewModel()

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.setContent {
            val context = LocalContext.current
            // If the host is not a `MainActivity`, this is null and the start-up `carId` check
            // below is skipped entirely.
            val activity = context as? MainActivity
            // State
            val state = viewModel.state
            // `collectAsState` subscribes to each flow, so a new emission recomposes this content
            // with the latest value.
            val returnDateInSheet = viewModel.returnDateInSheet.collectAsState().value
            val availableDaysOfSelectedMonth = viewModel.availableDaysOfSelectedMonth.collectAsState().value
            val rentDateInfoSummary = viewModel.rentDateInfoSummary.collectAsState().value
            // Launcher
            val filterLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = { result ->
                    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                        // The `!!` relies on the null check in the condition above. The whole
                        // returned intent is passed on so the view model can read the filter
                        // choices from it.
                        viewModel.updateFilterQuery(result.data!!)
                    }
                }
            )
            // RESULT_OK refreshes the list. Every other result code is treated as car not found; the
            // details screen's back, system or on-screen, reports RESULT_OK.
            val carDetailsLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = { result ->
                    if (result.resultCode == Activity.RESULT_OK) viewModel.onRefresh()
                    else viewModel.onCarNotFound()
                }
            )
            // The view model learns which car was tapped before details is launched. This intent
            // carries no `carId`, unlike the start-up path.
            fun onCarClicked(car: Car) {
                viewModel.onCarClicked(car)
                carDetailsLauncher.launch(Intent(requireContext(), CarDetailsActivity::class.java))
            }
            // The constant key means the effect starts once when the content enters composition
            // and is not restarted by recompositions caused by state changes.
            LaunchedEffect(true) {
                activity?.let {
                    // `-1` is the default when the extra is absent. For example, an intent with
                    // `carId` 42 yields 42 and opens details, while an intent without the extra
                    // yields -1 and opens nothing.
                    val carId = it.intent.getIntExtra("carId", -1)
                    if (carId != -1) {
                        // The `backToNotification` flag is forwarded unchanged, defaulting to
                        // false when the activity intent lacks it.
                        carDetailsLauncher.launch(
                            Intent(requireContext(), CarDetailsActivity::class.java)
                                .putExtra("carId", carId)
                                .putExtra(
                                    "backToNotification",
                                    it.intent.getBooleanExtra("backToNotification", false),
                                )
                        )
                        // Removing the extra after launching means a later run of this effect,
                        // with the same activity intent, reads -1 and does not reopen details.
                        it.intent.removeExtra("carId")
                    }
                }
                // `collect` suspends for as long as the effect runs, so the `carId` check must
                // come before it; any code placed after this line would wait until the flow
                // completes.
                viewModel.getErrorsFlow().collect { requireContext().showToast(it) }
            }

            // Callbacks that need a `Context` or a launcher are wrapped in lambdas here; the rest
            // are direct function references to the view model.
            CarListScreen(
                isLoading = state.isLoading,
                isRefreshing = state.isRefreshing,
                onRefresh = viewModel::onRefresh,
                rentalInfoSummary = rentDateInfoSummary,
                onRentalInfoSummaryClicked = viewModel::onRentalDateInfoClicked,
                filterScreenIntent = { filterLauncher.launch(viewModel.getFilterScreenIntent(requireContext())) },
                favouriteCarIds = state.favouriteCarIds,
                cars = state.cars,
                onCarFavoriteClicked = viewModel::onCarFavoriteClicked,
                onCarClicked = ::onCarClicked,
                currency = viewModel.country.currency,
                endOfListReached = viewModel::onEndOfCarListReached,
                showRentalInfoSheet = state.showSelectRentalInfoSheet,
                showPickupDateSheet = state.showSelectPickupDateSheet,
                showReturnDateSheet = state.showReturnDateSheet,
                showRentalDaysSheet = state.showSelectTotalRentalDaysSheet,
                pickupDate = state.pickupDateInSheet,
                returnDate = returnDateInSheet,
                totalRentalDays = state.totalRentalDaysInSheet,
                pickupDays = state.pickupDays,
                onSubmitRentalInfoClicked = viewModel::onSubmitBtnClickedOnRentInfoSheet,
                onNextMonthClicked = viewModel::onNextMonthClicked,
                onPrevMonthClicked = viewModel::onPreviousMonthClicked,
                onDismissRentInfoSheet = viewModel::onRentalDateInfoSheetDismissed,
                onDismissPickupDateSheet = viewModel::onPickupSheetDismissed,
                onDismissReturnDateSheet = viewModel::oReturnDateSheetDismissed,
                onPickupDateClicked = viewModel::onPickupDateSheetClicked,
                onSelectReturnDateClicked = viewModel::onSelectReturnDateClicked,
                onRentalDaysClicked = viewModel::onSelectRentalDaysClicked,
                onPickupDateConfirmed = viewModel::onPickupDateSelected,
                onReturnDateConfirmed = viewModel::onReturnDateClicked,
                onDismissRentalDaysSheet = viewModel::onRentalDaysSheetDismissed,
                onSubmitRentalDaysClicked = viewModel::onSubmitButtonClickedOnSelectRentalDaySheet,
                isErrorOnRentalDayTextField = state.isErrorOnRentalDayTextField,
                errorMessageOnRentalDayTextField = state.errorMessageOnRentalDayTextField,
                txtOnRentalDaysTextField = state.totalRentalDaysTxt,
                onByDaysTextFieldValueChanged = { viewModel.onRentalDaysTextChanged(context, it) },
                rentalDays = state.rentalDays,
                selectedRentalDayIndex = state.selectedRentalDayIndex,
                onSelectedRentalDay = viewModel::onRentalDaySelected,
                availableMonths = state.availableRentalMonths,
                availableDaysOfCurrentMonth = availableDaysOfSelectedMonth,
                selectedRentalMonthIndex = state.selectedRentalMonthIndex,
                filterData = viewModel.state.filterAppliedData,
                showCarNotFoundDialog = viewModel.state.showCarNotFoundDialog,
                onDismissedCarNotFoundDialog = viewModel::onCarNotFoundDialogDismissed
            )
        }
    }
}
