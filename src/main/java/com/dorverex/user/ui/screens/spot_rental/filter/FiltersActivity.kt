/*
 * Lets the user pick rental-car filters and hands them back to the screen that opened it. The
 * current filter choice arrives as a JSON string extra and is parsed once. That parsed value seeds
 * the view model's load, and later serves as the base for the result intent. The Compose content
 * reads the view model's state and renders `FilterScreen` from it, sending every user event back
 * to a view model method. When the state sets its apply-and-close flag, the activity returns
 * `RESULT_OK` with the built intent and finishes.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.runtime.LaunchedEffect
import com.google.gson.Gson
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.data.models.filters.FilterAppliedData
import com.dorverex.user.databinding.ActivityFiltersBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class FiltersActivity : BaseActivity<ActivityFiltersBinding>() {

    private val viewModel: FiltersViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        // `Gson.fromJson` returns null when the extra is absent, so both later uses assert
        // non-null with `!!` instead of handling a missing value.
        val filterAppliedData = Gson().fromJson(
            intent.getStringExtra("filterAppliedData"),
            FilterAppliedData::class.java
        )

        binding.composeRoot.setContent {
            // The key is the constant `true`, so this effect starts only once, when the content
            // first composes. The load call runs first. The error collection then keeps the
            // coroutine suspended for as long as the content stays composed, and shows each
            // emitted message as a toast.
            LaunchedEffect(true) {
                viewModel.loadAllFiltersData(filterAppliedData!!)

                viewModel.errorsFlow.collect { showToast(it) }
            }

            // The whole screen is rebuilt from this one state object. Selection, sheet visibility,
            // search text and loading all live in the view model, none of it in the composable.
            val state = viewModel.state

            // Keyed on the flag, so this effect restarts only when the flag changes value, and it
            // acts only when the flag is true. The result intent is built from the originally
            // received filter data plus the view model's current selections. It is then set as
            // `RESULT_OK` before `finish()`, so the caller receives it.
            LaunchedEffect(key1 = state.applyFiltersAndClose) {
                if (state.applyFiltersAndClose){
                    val intent = viewModel.getFilterAppliedIntent(filterAppliedData!!)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            // Brands, stores and colors share one pattern. Each has a bottom sheet with its own
            // open flag and search text, plus separate id sets for items ticked in the sheet and
            // items actually selected. The sheet's submit callback is what moves ids from the
            // first set to the second.
            FilterScreen(
                isLoading = state.isLoading,
                currency = viewModel.country.currency,
                carTypes = state.carTypes,
                onCarTypeSelected = viewModel::onCarTypeSelected,
                selectedCarTypesIds = state.selectedCarTypesIds,
                carBrands = state.brands,
                onCarBrandSelected = viewModel::onBrandSelected,
                addedBrandsIdsInSheet = state.addedBrandsIdsInSheet,
                selectedBrandsIds = state.selectedBrandsIds,
                onCarBrandsSectionClicked = viewModel::onCarBrandClicked,
                onCarBrandsSheetDismissed = viewModel::onDismissCarBrandSheet,
                isBrandsSheetOpen = state.showBrandsSheet,
                brandsSearchText = state.brandsSearchText,

                stores = state.stores,
                onStoreSelected = viewModel::onStoreSelected,
                addedStoresIdsInSheet = state.addedStoresIdsInSheet,
                selectedStoresIds = state.selectedStoresIds,
                onCarStoresSectionClicked = viewModel::onCarStoreClicked,
                onCarStoresSheetDismissed = viewModel::onDismissCarStoreSheet,
                isStoresSheetOpen = state.showStoresSheet,
                storesSearchText = state.storesSearchText,

                carColors = state.carColors,
                onCarColorSelected = viewModel::onColorSelected,
                addedCarColorsIdsInSheet = state.addedCarColorsIdsInSheet,
                selectedCarColorsIds = state.selectedCarColorsIds,
                onCarColorsSectionClicked = viewModel::onCarColorClicked,
                onCarColorsSheetDismissed = viewModel::onDismissCarColorSheet,
                isCarColorsSheetOpen = state.showCarColorsSheet,
                carColorsSearchText = state.carColorsSearchText,

                minPrice = state.filterPriceInfo.minPrice,
                maxPrice = state.filterPriceInfo.maxPrice,
                selectedMinPrice = state.selectedPriceFrom,
                selectedMaxPrice = state.selectedPriceTo,
                onPriceRangeChange = viewModel::onPriceRangeChanged,
                onResetBtnClicked = viewModel::onResetBtnClicked,
                onApplyFilterBtnClicked = viewModel::onApplyFiltersClicked,

                isAllCarTypesSelected = state.isAllCarTypesSelected,
                isAllBrandsSelected = state.isAllBrandsSelected,
                isAllCarColorsSelected = state.isAllCarColorsSelected,
                isAllStoresSelected = state.isAllStoresSelected,
                onAllCarTypesClicked = viewModel::onAllCarTypeClicked,
                onAllBrandsClicked = viewModel::onAllBrandsClicked,
                onAllCarColorsClicked = viewModel::onAllColorClicked,
                onAllStoresClicked = viewModel::onAllStoresClicked,

                onCarBrandSearchTextChanged = viewModel::onBrandSearchTextChanged,
                onCarStoresSearchTextChanged = viewModel::onStoreSearchTextChanged,
                onCarColorsSearchTextChanged = viewModel::onCarColorSearchTextChanged,
                onSubmitButtonClickedOnBrandsSheet = viewModel::onSubmitButtonClickedOnBrandsSheet,
                onSubmitButtonClickedOnStoresSheet = viewModel::onSubmitButtonClickedOnStoresSheet,
                onSubmitButtonClickedOnCarColorsSheet = viewModel::onSubmitButtonClickedOnCarColorsSheet
            )
        }

    }

    /**
     * Provides the inflate function for the layout binding whose `composeRoot` hosts the Compose
     * content set above.
     */
    override val bindingInflater: (LayoutInflater) -> ActivityFiltersBinding get() {
        return ActivityFiltersBinding::inflate
    }

}
