/*
 * Shows a Compose order screen inside a view-binding layout: it draws the view model's state and
 * sends every user action back to the view model. Error messages from the view model's flow appear
 * as toasts while the composition lives. When the state raises checkForUpComingIntent, the car
 * type, service and gift extras are read from the launching intent and passed on. A missing int
 * extra becomes -1 and a missing flag becomes false.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.order

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityWashHomeTypeAndServiceBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarWashHomeOrderScreenActivity : BaseActivity<ActivityWashHomeTypeAndServiceBinding>() {

    /**
     * Koin supplies this view model lazily, on first access inside the composition.
     */
    private val viewModel: CarWashHomeOrderScreenViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityWashHomeTypeAndServiceBinding =
        ActivityWashHomeTypeAndServiceBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        with(binding) {
            composeView.setContent {
                val state: WashHomeCarActivityState = viewModel.state
                val context = LocalContext.current
                // The key is a constant, so the collector starts once and recomposition does not
                // restart it; it is cancelled when the composition leaves.
                LaunchedEffect(true) {
                    viewModel.errorsFlow.collect { errorMsg -> showToast(errorMsg) }
                }
                // Because the effect is keyed on the flag, it reruns whenever the flag changes,
                // and the if skips the run where it turns false.
                LaunchedEffect(key1 = state.checkForUpComingIntent) {
                    if (state.checkForUpComingIntent) {
                        val carTypeId = intent.getIntExtra("carTypeId", -1)
                        val serviceId = intent.getIntExtra("serviceId", -1)
                        val fromGift = intent.getBooleanExtra("fromGift", false)
                        viewModel.handleUpComingIntent(context, carTypeId, serviceId, fromGift)
                    }
                }
                // The stations button shows only when the schedule list is non-empty; the
                // show-stations handler passes along the whole intent extras bundle.
                CarWashHomeOrderScreen(
                    isLoading = state.isLoading,
                    showGetStationsButton = state.scheduleList.isNotEmpty(),
                    carTypes = state.carTypes,
                    onCarTypeClicked = { index -> viewModel.onCarTypeSelected(context, index) },
                    selectedCarIndex = state.selectedCarIndex,
                    washPackages = state.washPackages,
                    onWashPackageClicked = { index ->
                        viewModel.onWashServicePackageSelected(
                            context,
                            index
                        )
                    },
                    selectedWashPackageServiceIndex =
                    state.selectedWashPackageServiceIndex,
                    scheduleList = state.scheduleList,
                    onWashShiftSelected = { shift ->
                        viewModel.onWashShiftSelected(shift)
                    },
                    selectedScheduleIndex = state.selectedScheduleIndex,
                    confirmedScheduleIndex = state.confirmedScheduleIndex,
                    onHourItemSelected = { viewModel.onHourItemSelected(it) },
                    selectedHourItemIndex = state.selectedHourItemIndex,
                    onShowStationsBtnClicked = {
                        viewModel.onShowStationsBtnClicked(
                            context,
                            intent.extras
                        )
                    },
                    onNavigationBackClicked = { onBackPressed() },
                    currency = viewModel.currency,
                    locale = viewModel.currentLocale
                )
            }
        }
    }

}
