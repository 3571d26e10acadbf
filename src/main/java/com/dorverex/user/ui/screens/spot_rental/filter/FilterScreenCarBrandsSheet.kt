/*
 * Builds the car brand picker shown in a bottom sheet: a titled, searchable list with an "all
 * brands" row and one selectable row per brand. The caller owns the search text, the selection
 * state and every callback, so the list is filtered and its checks are worked out again on each
 * recomposition. Exit hides the sheet first and tells the caller only after that.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.company.Company
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectAllItemsInFilterSection
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectFilterSectionSheet
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectableFilterSectionItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.FilterScreenCarBrandsSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    onCarBrandsSheetDismissed: () -> Unit,
    onSubmitButtonClickedOnBrandsSheet: () -> Unit,
    brandsSearchText: String,
    onCarBrandSearchTextChanged: (String) -> Unit,
    carBrands: List<Company>,
    isAllBrandsSelected: Boolean,
    onAllBrandsClicked: () -> Unit,
    addedBrandsIdsInSheet: List<Int>,
    onCarBrandSelected: (Company) -> Unit,
) {
    SelectFilterSectionSheet(
        title = stringResource(R.string.car_brands),
        onExitClicked = remember(scope, sheetState, onCarBrandsSheetDismissed) {
            {
                // hideSheetThenDismiss suspends, so it runs in a coroutine instead of inside the
                // click handler.
                scope.launch {
                    hideSheetThenDismiss(sheetState, onCarBrandsSheetDismissed)
                }
            }
        },
        onSubmitButtonClicked = onSubmitButtonClickedOnBrandsSheet,
        searchText = brandsSearchText,
        searchHint = stringResource(R.string.search_car_brand),
        onSearchTextChanged = onCarBrandSearchTextChanged,
        selectAllItemContent = {
            SelectAllItemsInFilterSection(
                allItemText = stringResource(R.string.all_brands),
                selected = isAllBrandsSelected,
                onAllItemClicked = onAllBrandsClicked
            )
        },
        items = if (brandsSearchText.isBlank()) {
            // A blank query, whether empty or only spaces, shows every brand without filtering.
            carBrands
        } else {
            // Matching is a case-insensitive substring check on the name from getTextSafety, so
            // the query "bm" keeps a brand named "BMW".
            carBrands.filter {
                getTextSafety(it.name, LocalContext.current).contains(brandsSearchText ,true)
            }
        }
    ) { brand ->
        val name = getTextSafety(brand.name, LocalContext.current) ?: ""
        // Selecting all brands overrides single picks: when isAllBrandsSelected is true, a brand
        // whose id is in addedBrandsIdsInSheet still shows as unchecked.
        val isChecked = addedBrandsIdsInSheet.contains(brand.id) && !isAllBrandsSelected
        val onRowClicked = remember(onCarBrandSelected, brand) {
            {
                onCarBrandSelected(brand)
            }
        }
        // If a logo fails to load, the logo_tc drawable is drawn in its place, at 32dp and
        // stretched to fill.
        SelectableFilterSectionItem(
            image = {
                AsyncImage(
                    model = brand.logo,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    error = painterResource(R.drawable.logo_tc),
                    contentScale = ContentScale.FillBounds
                )
            },
            title = name,
            selected = isChecked,
            onClick = onRowClicked
        )
    }

}
