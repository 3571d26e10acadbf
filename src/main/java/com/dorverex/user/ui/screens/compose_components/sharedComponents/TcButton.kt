/*
 * Renders a 56 dp rounded button that shows either its label or a looping Lottie loader. The
 * loader composition and its progress are set up whatever isLoading is, so the animation is
 * already running when loading starts. The background colour follows isDisabled. Taps are gated in
 * two places: clickable's enabled flag stops them at the gesture level, and isLoading suppresses
 * onClick inside the handler.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily

@Composable
fun TcButton(
    isLoading: Boolean = false,
    isDisabled: Boolean = false,
    buttonText: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    // The composition is loaded from the raw resource loader and stays null until it is ready; the
    // loader draws nothing until then.
    val loader by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))
    // The loader keeps looping for as long as the button is in the loading state
    val progress by animateLottieCompositionAsState(loader, iterations = LottieConstants.IterateForever)

    BoxWithConstraints(
        modifier = modifier
            .height(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                colorResource(
                    if (isDisabled) R.color.tc_button_disabled_color else R.color.primaryColor
                )
            )
            .clickable(enabled = enabled) {
                // While loading, the tap still reaches the handler, but onClick is skipped, so
                // repeated taps during loading do not fire it again.
                if (!isLoading) onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            // BoxWithConstraints exposes maxWidth, so the loader takes half the button's width at
            // a fixed 28 dp height; for example, a 320 dp button gets a 160 dp wide loader.
            LottieAnimation(
                composition = loader,
                progress = { progress },
                modifier = Modifier
                    .width(maxWidth / 2)
                    .height(28.dp)
            )
        } else {
            // This branch is only shown when not loading, so the label and the loader never appear
            // at the same time. The label is centred across the full button width.
            AutoResizedText(
                text = buttonText,
                style = TextStyle(
                    color = Color(0xFFFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                padding = 4.dp
            )
        }
    }
}
