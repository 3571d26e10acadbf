/*
 * Hosts a Compose screen inside a view-binding layout where the user picks a car-wash-at-home
 * branch, its items and a time slot. On creation it asks the view model to refresh branches, then
 * draws WashCarAtHomeBranchesListScreen from the view model's state and sends user actions back to
 * the view model. Errors arrive as a flow and are shown as toasts. The back and change buttons
 * both go through the back-press dispatcher, and the checkout actions hand the launching intent's
 * extras to the view model.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityWashHomeBranchListBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarWashHomeBranchListActivity : BaseActivity<ActivityWashHomeBranchListBinding>() {

    /**
     * Returns a reference to the generated binding's inflate function, which builds
     * ActivityWashHomeBranchListBinding from a LayoutInflater.
     */
    override val bindingInflater: (LayoutInflater) -> ActivityWashHomeBranchListBinding
        get() = ActivityWashHomeBranchListBinding::inflate

    /**
     * Koin resolves this lazily on first access, as an Android ViewModel tied to this activity, so
     * it outlives configuration changes.
     */
    private val viewModel: CarWashHomeBranchListViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Starts the branch load with the activity as context before the content is set, so the
        // screen can show the loading state while the data arrives.
        viewModel.refreshBranches(this)
        binding.composeView.setContent {
            val state = viewModel.state
            // This context is captured from the composition and passed to the handlers for
            // unavailable branches, sponsored branches and the select-time sheet action.
            val context = LocalContext.current
            // The key is constant, so collection starts once when this content enters composition
            // and is not restarted by recompositions. It is cancelled only when the composition is
            // disposed.
            LaunchedEffect(true) {
                viewModel.getErrorsFlow().collect { error ->
                    showToast(error)
                }
            }
            // Both checkout and the branch-items sheet action pass intent.extras, which is null if
            // the activity was started without extras.
            WashCarAtHomeBranchesListScreen(
                isLoading = state.isLoading,
                totalPrice = state.totalPriceWithItems,
                summaryHeader = state.summaryHeader,
                dateHeader = state.dateHeader,
                locale = viewModel.currentLocale,
                currency = viewModel.country.currency,
                currentSelectedBranch = state.currentSelectedBranch,
                selectedAvailableBranchIndex = state.selectedAvailableBranchIndex,
                selectedUnAvailableBranchIndex = state.selectedUnAvailableBranchIndex,
                availableBranches = state.availableBranches,
                unAvailableBranches = state.unAvailableBranches,
                sponsoredBranches = state.sponsoredBranches,
                currentWashHomeShifts = state.scheduleList,
                branchItems = state.branchItems,
                showSubmitBtn = state.showSubmitButton,
                onNavigationBackClicked = onBackPressedDispatcher::onBackPressed,
                onChangeBtnClicked = { onBackPressedDispatcher.onBackPressed() },
                onCheckoutBtnClicked = { viewModel.onCheckoutBtnClicked(intent.extras) },
                showBranchItemsBottomSheet = state.showBranchItemsSheet,
                showSelectTimeBottomSheet = state.showTimeSheet,
                onAddToCartItemClicked = viewModel::onAddToCartItemClicked,
                onPlusClicked = viewModel::onPlusClicked,
                onMinusClicked = viewModel::onMinusClicked,
                onSelectedAvailableBranch = viewModel::onSelectedAvailableBranch,
                onUnAvailableBranchClicked = { viewModel.onUnAvailableBranchClicked(context, it) },
                onShowAllClicked = viewModel::onShowAllClicked,
                onBranchItemsBottomSheetDismiss = viewModel::onBranchItemsBottomSheetDismiss,
                selectedWashShiftIndex = state.selectedWashShiftIndex,
                confirmedScheduleIndex = viewModel.state.confirmedScheduleIndex,
                selectedHourIndex = state.selectedHourIndex,
                onWashShiftSelected = viewModel::onWashShiftSelected,
                onHourItemSelected = { viewModel.onHourItemSelected(it) },
                onSelectTimeBottomSheetDismiss = viewModel::onSelectTimeBottomSheetDismiss,
                selectedSponsoredBranchIndex = state.selectedSponsoredBranchIndex,
                onSponsoredBranchClicked = { viewModel.onSponsoredBranchClicked(context, it) },
                isMovingToCheckout = state.isMovingToCheckout,
                onActionButtonClickedOnBranchItemsBottomSheet = {
                    viewModel.onActionButtonClickedOnBranchItemsBottomSheet(intent.extras)
                },
                isActionButtonOnSelectTimeSheetEnabled = state.isActionButtonOnSelectTimeSheetEnabled,
                onActionButtonClickedOnSelectTimeSheet = {
                    viewModel.onActionButtonClickedOnSelectTimeSheet(context)
                }
            )
        }
    }

}
