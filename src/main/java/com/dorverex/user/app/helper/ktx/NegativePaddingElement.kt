/*
 * Compose modifier element that creates a NegativePaddingNode from optional horizontal and
 * vertical amounts, and copies new values onto the existing node when an unequal element replaces
 * it.
 */
package com.dorverex.user.app.helper.ktx

import androidx.compose.runtime.Stable
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp

internal data class NegativePaddingElement(
    @Stable val horizontal: Dp?,
    @Stable val vertical: Dp?,
) : ModifierNodeElement<NegativePaddingNode>() {
    override fun create(): NegativePaddingNode {
        return NegativePaddingNode(horizontal, vertical)
    }

    override fun update(node: NegativePaddingNode) {
        node.horizontal = horizontal
        node.vertical = vertical
    }
}
