/*
 * Renders one row of an indexed lazy list of car types: the list calls invoke with the row scope
 * and the index, and the method reads the car type at that index and draws it with CarTypeItem.
 * items, selectedCarIndex and onCarTypeSelected are fixed at construction, so showing a different
 * selection or list takes a new instance.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

class CarTypesListIndexedItemContent(
    private val items: List<WashHomeCarType>,
    private val selectedCarIndex: Int,
    private val onCarTypeSelected: Function1<WashHomeCarType, Unit>
): Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        cmpsr: Composer,
        changed: Int
    ) {
        sourceInformation(cmpsr, "C214@10657L26:LazyDsl.kt#428nma")
        // Mark the scope and index parameters as changed or unchanged
        var changed = changed
        if ((changed and 0b0110) == 0) {
            changed = changed or if (cmpsr.changed(item)) 0b0100 else 0b0010
        }
        if ((changed and 0b00110000) == 0) {
            changed = changed or if (cmpsr.changed(index)) 0b00100000 else 0b00010000
        }
        // Worked case: the caller passes 0 and the composer reports both scope and index
        // unchanged, so changed becomes 0b00010010. Masked with 0b10010011 that is still
        // 0b00010010, which is not 0b10010010, so the body runs. Only the exact pattern, with bit
        // 0 clear, lets the composer skip to the group end.
        if (cmpsr.shouldExecute((changed and 0b10010011) != 0b10010010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // Throws if index is outside items, so the list's item count has to come from this
            // same items list.
            val it = items[index]
            cmpsr.startReplaceGroup(737433712)
            sourceInformation(cmpsr, "C*468@17709L79:WashHomeCarComponents.kt#r66znu")
            // Only the row whose index equals selectedCarIndex is drawn as selected; for example,
            // 2 marks the third row, and a negative or too-large value marks none.
            CarTypeItem(
                carType = it,
                isSelected = index == selectedCarIndex,
                onCarTypeSelected = onCarTypeSelected,
                cmpsr = cmpsr,
                changed = 0,
                defaultsChanged = 0
            )
            cmpsr.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            cmpsr.skipToGroupEnd()
        }
    }
}
