/*
 * Draws text whose font shrinks in steps until the text fits, from the style's font size down to
 * 0.1 sp. After layout, it passes the font size back to the caller. Horizontal padding is added
 * after the caller's modifier.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AutoResizedText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    padding: Dp = 0.dp,
    onTextLayout: (TextUnit) -> Unit = {}
) {

    val modifiers = modifier
        .padding(horizontal = padding)

    // Soft wrap is on only when more than one line is allowed, so single-line text shrinks instead
    // of wrapping. The callback gets the font size from the layout input's style.
    BasicText(
        text = text,
        modifier = modifiers,
        style = style,
        softWrap = maxLines > 1,
        maxLines = maxLines,
        onTextLayout = { result -> onTextLayout(result.layoutInput.style.fontSize) },
        autoSize = TextAutoSize.StepBased(
            minFontSize = 0.1.sp,
            maxFontSize = style.fontSize
        )
    )
}
