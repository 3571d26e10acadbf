/*
 * Holds ready-made composable lambdas for the home screen: white 12sp labels for the book-now and
 * try-now actions, meant for a RowScope slot such as button content, plus a tinted profile icon.
 * Callers pass these lambdas as slot content rather than building the text and icon inline.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.ui.getAppFontFamily

/**
 * Each val is initialised once with the object, so every reference hands out the same lambda
 * instance.
 */
internal object ComposableSingletonsHomeScreenKt {
    /**
     * The padding adds 10dp on each side and 4dp above and below, and the 21sp line height leaves
     * 9sp of extra line spacing above the 12sp text.
     */
    internal val bookNowLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.book_now),
            Modifier.padding(start = 10.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                lineHeight = 21.sp,
                fontFamily = getAppFontFamily())
        )
    }

    /**
     * A null content description makes accessibility services skip the icon, and the tint
     * recolours the whole drawable at 28dp.
     */
    internal val profileIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.profile),
            null,
            Modifier.size(28.dp),
            tint = Color(0xFF62718D))
    }

    /**
     * Same text style as bookNowLabel but with no padding, so the label sits tight inside its row.
     */
    internal val tryNowLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.try_now),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                lineHeight = 21.sp,
                fontFamily = getAppFontFamily())
        )
    }

    /**
     * Same content as bookNowLabel but a separate instance, so editing one leaves the other unchanged.
     */
    internal val secondBookNowLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.book_now),
            Modifier.padding(start = 10.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                lineHeight = 21.sp,
                fontFamily = getAppFontFamily())
        )
    }
}
