/*
 * Defines reusable onboarding button contents as composable lambdas and wraps each in a named
 * composable function, so callers can pass them as slots or call them directly. Labels read
 * localized strings and colors from resources, and the icons use auto-mirrored arrows.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowLeft
import androidx.compose.material.icons.automirrored.filled.ArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily

val skipButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.skip),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = colorResource(R.color.black),
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
    )
}

/**
 * Tinted white; because the icon is auto-mirrored, the arrow flips direction in right-to-left
 * layouts.
 */
val nextIcon : @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.AutoMirrored.Default.ArrowRight,
        contentDescription = "next",
        tint = Color.White
    )
}

/**
 * Tinted black, unlike the white next arrow.
 */
val backIcon : @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.AutoMirrored.Default.ArrowLeft,
        contentDescription = "back",
        tint = Color.Black
    )
}

/**
 * Unlike the skip label, this sets no font weight or family, so those come from the surrounding
 * text style.
 */
val letsTryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.let_s_try),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = colorResource(R.color.white)
    )
}

/**
 * Each wrapper needs the same receiver as its lambda: the two label wrappers extend RowScope, and
 * the icon wrappers take none.
 */
@Composable
fun RowScope.SkipLabel() = skipButtonContent()

@Composable
fun NextIcon() = nextIcon()

@Composable
fun BackIcon() = backIcon()

@Composable
fun RowScope.DoneLabel() = letsTryButtonContent()
