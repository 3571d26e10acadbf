/*
 * Builds a centred top app bar with a bold title, a back arrow at the start edge and a
 * caller-supplied actions slot at the end. The back arrow mirrors in right-to-left layouts.
 * Tapping it calls `onNavigationBackClicked`, and every other value passes straight through to the
 * Material 3 bar without any held state.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.ui.appFontFamily

/**
 * The default modifier adds 16dp of horizontal padding. Any modifier passed in replaces it
 * entirely, so a caller who wants that padding and more must chain the padding itself.
 */
@Composable
fun TCTopBar(
    modifier: Modifier = Modifier
        .padding(horizontal = 16.dp),
    onNavigationBackClicked: () -> Unit,
    title: String,
    containerColor: Color = Color.White,
    actions: @Composable () -> Unit = {}
) {
    // The title text is centred inside its own box, and `CenterAlignedTopAppBar` centres that box
    // in the bar.
    CenterAlignedTopAppBar(
        title = {
            Text(
                title,
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Center,
                )
            )
        },
        modifier = modifier,
        navigationIcon = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier.clickable { onNavigationBackClicked() },
                tint = Color(0xFF62718D),
            )
        },
        actions = { actions() },
        colors = TopAppBarDefaults
            .topAppBarColors(containerColor = containerColor),
    )
}
