/*
 * Holds a reusable row-scoped button content that shows the localized try-again label, for use as
 * a button slot.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R

val tryAgainButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.try_again))
}
