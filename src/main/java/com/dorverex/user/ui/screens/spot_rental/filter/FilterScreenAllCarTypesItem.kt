/*
 * Shows the "all car types" option as a SelectAllItem set to the given card width, passing the
 * selection state and click handler straight through.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.dorverex.user.ui.screens.compose_components.filter_screen.SelectAllItem

@Composable
fun LazyItemScope.FilterScreenAllCarTypesItem(
    cardWidth: Dp,
    isAllCarTypesSelected: Boolean,
    onAllCarTypesClicked: () -> Unit
) {
    // Only the width is fixed here; SelectAllItem decides the height.
    val modifier = Modifier.width(cardWidth)
    SelectAllItem(
        modifier,
        isAllCarTypesSelected,
        onAllCarTypesClicked
    )
}
