package com.dorverex.user.ui.sheets.compose_sheets.filter_screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dorverex.user.R
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider

/**
 * A null content description marks the icon decorative for accessibility services. The 20dp size
 * is fixed, whatever the drawable's intrinsic dimensions.
 */
internal val searchIcon: @Composable () -> Unit = {
    Image(
        painterResource(R.drawable.search_normal),
        null,
        modifier = Modifier.size(20.dp)
    )
}

/**
 * The LazyItemScope receiver means this slot can only be invoked inside a lazy list item.
 */
internal val itemDivider: @Composable LazyItemScope.() -> Unit = {
    ScreenHorizontalDivider()
}
