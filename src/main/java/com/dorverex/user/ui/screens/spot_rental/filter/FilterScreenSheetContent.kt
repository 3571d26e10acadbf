/*
 * Renders the colours bottom sheet from values and callbacks supplied by the caller, which owns
 * all the state. The search text, the chosen ids and the all-colours flag come in, and each user
 * action goes back out through a callback, so nothing here changes state itself. Each composition
 * filters the colour list by the current search text. Closing the sheet first waits for the sheet
 * to hide and only then calls the dismissal callback.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.carcolor.CarColor
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectFilterSectionSheet
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectableFilterSectionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the car colors filter bottom sheet: a searchable list of colours with an "all colours"
 * header toggle.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class FilterScreenSheetContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onCarColorsSheetDismissed: () -> Unit,
    private val onSubmitButtonClickedOnCarColorsSheet: () -> Unit,
    private val carColorsSearchText: String,
    private val onCarColorsSearchTextChanged: (String) -> Unit,
    private val carColors: List<CarColor>,
    private val isAllCarColorsSelected: Boolean,
    private val onAllCarColorsClicked: () -> Unit,
    private val addedCarColorsIdsInSheet: List<Int>,
    private val onCarColorSelected: (CarColor) -> Unit,
) {

    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        val sectionTitle = stringResource(R.string.colors)
        // Hides the sheet in a coroutine, then reports the dismissal.
        val onDismiss = remember<() -> Unit>(scope, sheetState, onCarColorsSheetDismissed) {
            {
                scope.launch {
                    // hide() suspends until the hide animation ends, so the callback below runs
                    // only afterwards; if the scope is cancelled first, the callback is skipped.
                    sheetState.hide()
                    onCarColorsSheetDismissed()
                }
            }
        }
        val headerActionText = stringResource(R.string.search_for_colors)
        SelectFilterSectionSheet(
            title = sectionTitle,
            onExitClicked = onDismiss,
            onSubmitButtonClicked = onSubmitButtonClickedOnCarColorsSheet,
            searchText = carColorsSearchText,
            searchHint = headerActionText,
            onSearchTextChanged = onCarColorsSearchTextChanged,
            selectAllItemContent = {
                AllColorsFilterItem(
                    isAllCarColorsSelected = isAllCarColorsSelected,
                    onAllCarColorsClicked = onAllCarColorsClicked,
                )
            },
            items = if (carColorsSearchText.isBlank()) {
                // A blank query, including one of only whitespace, shows the full list.
                carColors
            } else {
                // Matching is a case-insensitive substring test on each colour's resolved display
                // name; for example, "bl" keeps "Blue" and "Black". The query is not trimmed, so
                // "bl " does not match "Blue".
                carColors.filter {
                    it.name.getTextSafety(LocalContext.current).contains(
                        carColorsSearchText,
                        ignoreCase = true
                    )
                }
            },
        ) { carColor ->
            val onItemClick = remember(onCarColorSelected, carColor) {
                { onCarColorSelected(carColor) }
            }
            // The all-colours flag overrides individual picks: while it is on, every row shows
            // unselected, even if its id is in addedCarColorsIdsInSheet.
            SelectableFilterSectionItem(
                image = { CarColorSwatch(carColor) },
                title = carColor.name.getTextSafety(LocalContext.current),
                selected = addedCarColorsIdsInSheet.contains(carColor.id) && !isAllCarColorsSelected,
                onClick = onItemClick,
            )
        }
    }

}
