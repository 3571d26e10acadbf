/*
 * Renders one row of a non-indexed lazy list of partners: the list calls invoke with the row scope
 * and position, and the method takes the partner at that position and draws it with PartnerItem.
 * Only the partner list is captured, so rows get no selection state or click callback from here.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dorverex.user.data.models.partners.Partner

import kotlin.jvm.functions.Function4

class PartnerListItemContent(
    private val items: List<Partner>
): Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        cmpsr: Composer,
        changed: Int
    ) {
        sourceInformation(cmpsr, "C178@8826L22:LazyDsl.kt#428nma")
        // Mark the scope and index parameters as changed or unchanged
        var changed = changed
        if ((changed and 0b0110) == 0) {
            changed = changed or if (cmpsr.changed(item)) 0b0100 else 0b0010
        }
        if ((changed and 0b00110000) == 0) {
            changed = changed or if (cmpsr.changed(index)) 0b00100000 else 0b00010000
        }
        // Worked case: with changed 0 and both scope and index unchanged, changed becomes
        // 0b00010010; masked with 0b10010011 that is not 0b10010010, so the body runs. The
        // composer can skip only when the masked bits equal that pattern.
        if (cmpsr.shouldExecute((changed and 0b10010011) != 0b10010010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // Throws when index is outside items, so the list's count must come from the same
            // items list.
            val it = items[index]
            cmpsr.startReplaceGroup(-277727445)
            sourceInformation(cmpsr, "C*1022@38858L25:WashHomeCarComponents.kt#r66znu")
            // The first parameter is left to its default value
            PartnerItem(
                partner = it,
                cmpsr = cmpsr,
                changed = 0,
                defaultsChanged = 1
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
