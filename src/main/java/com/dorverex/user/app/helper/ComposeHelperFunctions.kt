/*
 * Composable helpers for sizing, styling and loading placeholders. getAdaptiveWidth splits the
 * screen width among columns, and tcShadow and autoMirrored wrap standard modifiers.
 * getAnimatedConditionalColor animates between two colors. shimmerEffect stores the measured size
 * of its node in state; that size sets the bounds of an endlessly repeating offset, which moves a
 * diagonal gradient. TextShimmer applies the shimmer to a fixed 140×20 dp box.
 */
package com.dorverex.user.app.helper

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun getAdaptiveWidth(padding: Int = 0, spacing: Int = 0, columns: Int): Dp {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Spacing is subtracted once per column, not once per gap. For example, 360 dp width, padding
    // 16, spacing 8 and 2 columns give (360 − (32 + 16)) / 2 = 156 dp. The columns value must be
    // above zero.
    return (screenWidth - ((padding * 2).dp + (spacing * columns).dp)) / columns
}

@Composable
fun Modifier.tcShadow(
    elevation: Dp = 10.dp,
    radius: Dp = 8.dp,
    color: Color = Color(0x25000000)
) = shadow(
    elevation = elevation,
    shape = RoundedCornerShape(radius),
    spotColor = color
)

/**
 * The color animates to the chosen color each time the condition flips, and uses a spring unless
 * another spec is passed.
 */
@Composable
fun getAnimatedConditionalColor(condition: Boolean, trueColor: Color, falseColor: Color, spec: AnimationSpec<Color> = spring()) = animateColorAsState(
    if (condition) trueColor else falseColor, spec, label = ""
).value

// Animated shimmer background that sweeps across the measured size
fun Modifier.shimmerEffect(): Modifier = composed {
    val colors = remember {
        listOf(
            Color.LightGray.copy(alpha = 0.6f),
            Color.Gray.copy(alpha = 0.3f),
            Color.LightGray.copy(alpha = 0.6f)
        )
    }
    // The size starts at zero, so the offset stays at 0 until the first layout pass stores the
    // real size and recomposition sets new bounds.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition(label = "infinite_transition")
    // For a width of 200 px, the offset runs from −400 to 400 over 1000 ms and then jumps back and
    // repeats.
    val offsetX by transition.animateFloat(
        initialValue = -2 * size.width.toFloat(),
        targetValue = 2 * size.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(1000)
        ), label = "offsetXAnimation"
    )

    // The gradient covers one width horizontally and the full height, starting at the current
    // offset, so it sweeps left to right across the node.
    background(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(offsetX, 0f),
            end = Offset(offsetX + size.width, size.height.toFloat())
        )
    )
        .onGloballyPositioned {
            size = it.size
        }
}

@Composable
fun TextShimmer(modifier: Modifier = Modifier) {
    Box(modifier.width(140.dp).height(20.dp).shimmerEffect())
}

@Composable
fun Modifier.autoMirrored(): Modifier {
    val layoutDirection = LocalLayoutDirection.current
    val scale = if (layoutDirection == LayoutDirection.Rtl) -1f else 1f
    // Only the horizontal axis is flipped, and only in right-to-left layouts.
    return scale(scaleX = scale, scaleY = 1f)
}
