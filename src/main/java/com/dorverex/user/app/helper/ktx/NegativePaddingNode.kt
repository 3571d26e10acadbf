/*
 * Layout modifier node that measures its content larger than the incoming constraints by twice the
 * padding on each axis and reports that enlarged size. It converts Dp to pixels with the current
 * LocalDensity, which is why it also consumes composition locals. Its two fields are set at
 * creation and rewritten by NegativePaddingElement.update, and every measure pass reads them
 * afresh.
 */
package com.dorverex.user.app.helper.ktx

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class NegativePaddingNode(
    @Stable var horizontal: Dp?,
    @Stable var vertical: Dp?,
) : Modifier.Node(), LayoutModifierNode, CompositionLocalConsumerModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val localDensity = currentValueOf(LocalDensity)
        // A null amount counts as zero and leaves that axis unchanged; for example 8.dp at density
        // 2 gives 16 px, so a bounded maxWidth of 300 becomes 332.
        val horizontalPadding = with(localDensity) { horizontal?.roundToPx() ?: 0 }
        val verticalPadding = with(localDensity) { vertical?.roundToPx() ?: 0 }

        // Widen the constraints on both sides so the content overflows its parent by the padding
        val placeable =
            measurable.measure(
                constraints.copy(
                    minWidth = constraints.minWidth + (horizontalPadding * 2),
                    maxWidth =
                        if (constraints.hasBoundedWidth) {
                            constraints.maxWidth + (horizontalPadding * 2)
                        } else {
                            // An unbounded maximum is kept as Constraints.Infinity, since adding
                            // padding to it would overflow the Int.
                            constraints.maxWidth
                        },
                    minHeight = constraints.minHeight + (verticalPadding * 2),
                    maxHeight =
                        if (constraints.hasBoundedHeight) {
                            constraints.maxHeight + (verticalPadding * 2)
                        } else {
                            constraints.maxHeight
                        },
                ),
            )

        // The reported size includes the added padding, so it can be larger than the parent's
        // constraints.
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
