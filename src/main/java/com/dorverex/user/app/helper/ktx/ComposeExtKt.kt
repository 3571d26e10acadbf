/*
 * Appends a NegativePaddingElement built from the optional horizontal and vertical Dp values.
 */
package com.dorverex.user.app.helper.ktx

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

fun Modifier.negativePadding(
        horizontal: Dp? = null,
        vertical: Dp? = null
) = this.then(
        NegativePaddingElement(
                horizontal,
                vertical
        )
)
