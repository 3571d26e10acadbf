package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorverex.user.data.models.car.Store
import com.dorverex.user.data.models.carcolor.CarColor
import com.dorverex.user.data.models.cartype.Type
import com.dorverex.user.data.models.company.Company

/**
 * Stateless filter screen: it holds no state of its own, and every value and callback comes from
 * the caller and is passed unchanged to FilterScreenLambda. Brands, stores and colors each get a
 * sheet flag, a dismiss callback, search text, an "all" toggle and a submit callback. Car types
 * have no sheet; isLoading shows a spinner over the content. Prices arrive as Int, but
 * onPriceRangeChange reports Float values, so the caller does any rounding.
 */
@Composable
fun FilterScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    currency : String,
    carTypes: List<Type>,
    onCarTypeSelected: (Type) -> Unit,
    selectedCarTypesIds: List<Int>,
    carBrands: List<Company>,
    onCarBrandSelected: (Company) -> Unit,
    addedBrandsIdsInSheet: List<Int>,
    selectedBrandsIds: List<Int>,
    onCarBrandsSectionClicked: () -> Unit,
    onCarBrandsSheetDismissed: () -> Unit,
    isBrandsSheetOpen: Boolean,
    brandsSearchText:String,
    stores: List<Store>,
    onStoreSelected: (Store) -> Unit,
    addedStoresIdsInSheet: List<Int>,
    selectedStoresIds: List<Int>,
    onCarStoresSectionClicked: () -> Unit,
    onCarStoresSheetDismissed: () -> Unit,
    isStoresSheetOpen: Boolean,
    storesSearchText:String,
    carColors: List<CarColor>,
    onCarColorSelected: (CarColor) -> Unit,
    addedCarColorsIdsInSheet: List<Int>,
    selectedCarColorsIds: List<Int>,
    onCarColorsSectionClicked: () -> Unit,
    onCarColorsSheetDismissed: () -> Unit,
    isCarColorsSheetOpen: Boolean,
    carColorsSearchText:String,
    minPrice: Int,
    maxPrice: Int,
    selectedMinPrice: Int,
    selectedMaxPrice: Int,
    onPriceRangeChange: (Float, Float) -> Unit,
    onResetBtnClicked : () -> Unit,
    onApplyFilterBtnClicked : () -> Unit,
    isAllCarTypesSelected: Boolean,
    isAllBrandsSelected: Boolean,
    isAllCarColorsSelected: Boolean,
    isAllStoresSelected: Boolean,
    onAllCarTypesClicked: () -> Unit,
    onAllBrandsClicked: () -> Unit,
    onAllCarColorsClicked: () -> Unit,
    onAllStoresClicked: () -> Unit,
    onCarBrandSearchTextChanged: (String) -> Unit,
    onCarStoresSearchTextChanged: (String) -> Unit,
    onCarColorsSearchTextChanged: (String) -> Unit,
    onSubmitButtonClickedOnBrandsSheet: () -> Unit,
    onSubmitButtonClickedOnStoresSheet: () -> Unit,
    onSubmitButtonClickedOnCarColorsSheet: () -> Unit
) {
    // The caller's modifier goes to FilterScreenContent, not to the Scaffold, so the Scaffold
    // always fills the screen with white whatever modifier is passed. innerPadding is handed down
    // for the content to apply; dropping it would let content draw under the area the Scaffold
    // reserves. The 24.dp spacing is fixed here and cannot be changed by callers.
    Scaffold(
        modifier = Modifier.fillMaxSize().background(color = Color.White),
        containerColor = Color.White,
        content = { innerPadding ->
            FilterScreenLambda(
                modifier = modifier,
                verticalDivider = 24.dp,
                showCarBrandsSheet = isBrandsSheetOpen,
                onCarBrandsSheetDismissed = onCarBrandsSheetDismissed,
                showCarStoresSheet = isStoresSheetOpen,
                onCarStoresSheetDismissed = onCarStoresSheetDismissed,
                showCarColorsSheet = isCarColorsSheetOpen,
                onCarColorsSheetDismissed = onCarColorsSheetDismissed,
                isLoading = isLoading,
                carTypes = carTypes,
                isAllCarTypesSelected = isAllCarTypesSelected,
                onAllCarTypesClicked = onAllCarTypesClicked,
                selectedCarTypesIds = selectedCarTypesIds,
                onCarTypeSelected = onCarTypeSelected,
                carBrands = carBrands,
                onCarBrandsSectionClicked = onCarBrandsSectionClicked,
                stores = stores,
                onCarStoresSectionClicked = onCarStoresSectionClicked,
                minPrice = minPrice,
                currency = currency,
                maxPrice = maxPrice,
                currentFrom = selectedMinPrice,
                currentTo = selectedMaxPrice,
                onPriceRangeChange = onPriceRangeChange,
                carColors = carColors,
                onCarColorsSectionClicked = onCarColorsSectionClicked,
                selectedBrandsIds = selectedBrandsIds,
                selectedStoresIds = selectedStoresIds,
                selectedCarColorsIds = selectedCarColorsIds,
                onApplyFilterBtnClicked = onApplyFilterBtnClicked,
                onResetBtnClicked = onResetBtnClicked,
                onSubmitButtonClickedOnBrandsSheet = onSubmitButtonClickedOnBrandsSheet,
                brandsSearchText = brandsSearchText,
                onCarBrandSearchTextChanged = onCarBrandSearchTextChanged,
                isAllBrandsSelected = isAllBrandsSelected,
                onAllBrandsClicked = onAllBrandsClicked,
                addedBrandsIdsInSheet = addedBrandsIdsInSheet,
                onCarBrandSelected = onCarBrandSelected,
                onSubmitButtonClickedOnStoresSheet = onSubmitButtonClickedOnStoresSheet,
                storesSearchText = storesSearchText,
                onCarStoresSearchTextChanged = onCarStoresSearchTextChanged,
                isAllStoresSelected = isAllStoresSelected,
                onAllStoresClicked = onAllStoresClicked,
                addedStoresIdsInSheet = addedStoresIdsInSheet,
                onStoreSelected = onStoreSelected,
                onSubmitButtonClickedOnCarColorsSheet = onSubmitButtonClickedOnCarColorsSheet,
                carColorsSearchText = carColorsSearchText,
                onCarColorsSearchTextChanged = onCarColorsSearchTextChanged,
                isAllCarColorsSelected = isAllCarColorsSelected,
                onAllCarColorsClicked = onAllCarColorsClicked,
                addedCarColorsIdsInSheet = addedCarColorsIdsInSheet,
                onCarColorSelected = onCarColorSelected
            )(innerPadding)
        }
    )
}
