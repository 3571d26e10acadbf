/*
 * Builds the content of the store-picker bottom sheet: a search box, a select-all row, and a list
 * of stores narrowed by the search text that can be toggled one by one. The caller owns the
 * selection, the search text and every callback. This composable only works out which stores to
 * show and whether each row looks selected. Closing the sheet first animates it shut in the given
 * scope and then notifies the caller.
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
import com.dorverex.user.data.models.car.Store
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectAllItemsInFilterSection
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectFilterSectionSheet
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectableFilterSectionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.StoresSheetContent(
    scope: CoroutineScope,
    storesModalSheetState: SheetState,
    onCarStoresSheetDismissed: () -> Unit,
    onSubmitButtonClickedOnStoresSheet: () -> Unit,
    storesSearchText: String,
    onCarStoresSearchTextChanged: (String) -> Unit,
    stores: List<Store>,
    isAllStoresSelected: Boolean,
    onAllStoresClicked: () -> Unit,
    addedStoresIdsInSheet: List<Int>,
    onStoreSelected: (Store) -> Unit
) {
    // Remembered with scope, sheet state and callback as keys, so recompositions pass down the
    // same lambda until one of them changes. Because hide() suspends until the sheet is hidden,
    // the dismissed callback fires only after the animation.
    val onDismissSheet: () -> Unit = remember(scope, storesModalSheetState, onCarStoresSheetDismissed) {
        {
            scope.launch {
                storesModalSheetState.hide()
                onCarStoresSheetDismissed()
            }
        }
    }


    // Empty or whitespace-only search text shows every store. Otherwise a store is kept if its
    // name contains the text in any letter case, so "mall" keeps "City Mall". The list is rebuilt
    // on every recomposition.
    val filteredStores = if (storesSearchText.isBlank()) stores else
        stores.filter {
            getTextSafety(
                it.name,
                LocalContext.current
            ).contains(storesSearchText, ignoreCase = true)
        }

    SelectFilterSectionSheet(
        title = stringResource(R.string.stores),
        onSubmitButtonClicked = onSubmitButtonClickedOnStoresSheet,
        onExitClicked = onDismissSheet,
        searchText = storesSearchText,
        searchHint = stringResource(R.string.search_for_stores),
        onSearchTextChanged = onCarStoresSearchTextChanged,
        selectAllItemContent = {
            SelectAllItemsInFilterSection(
                allItemText = stringResource(R.string.all_stores),
                selected = isAllStoresSelected,
                onAllItemClicked = onAllStoresClicked
            )
        },
        items = filteredStores
    ) { item ->
        var isSelected = addedStoresIdsInSheet.contains(item.id) && !isAllStoresSelected
        // A row shows as selected only when its id is in the sheet's added ids and select-all is
        // off. Turning on select-all therefore clears every row on screen but leaves the id list
        // as it was.
        SelectableFilterSectionItem(
            image = {
                AsyncImage(
                    modifier = Modifier.size(32.dp),
                    model = item.logo,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    placeholder = painterResource(R.drawable.logo_tc)
                )
            },
            title = getTextSafety(item.name, LocalContext.current) ?: "",
            selected = isSelected,
            onClick = remember(onStoreSelected, item) {
                { onStoreSelected(item) }
            })
    }
}
