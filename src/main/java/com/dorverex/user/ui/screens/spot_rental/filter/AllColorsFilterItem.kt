/*
 * Wraps the shared select-all filter row with the localized "all colors" label, passing through
 * the caller's selected flag and click callback unchanged.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.ui.sheets.compose_sheets.filter_screen.SelectAllItemsInFilterSection

@Composable
fun AllColorsFilterItem(
    isAllCarColorsSelected: Boolean,
    onAllCarColorsClicked: () -> Unit
) {
    SelectAllItemsInFilterSection(
        allItemText = stringResource(R.string.all_colors),
        selected = isAllCarColorsSelected,
        onAllItemClicked = onAllCarColorsClicked
    )
}
