/*
 * Renders one row of an indexed lazy list of past orders: invoke receives the row scope and the
 * index, looks up the order in items and draws it with LastOrderItem. The locale, the currency
 * string and the click callback are fixed at construction and passed unchanged to every row, so
 * all rows use the same locale and currency.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dorverex.user.data.models.carwashhome.orderlist.WashHomeOrderList

import java.util.Locale

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

class LastOrderListIndexedItemContent(
    private val items: List<WashHomeOrderList>,
    private val locale: Locale,
    private val currency: String,
    private val onLastOrderItemClicked: Function1<WashHomeOrderList, Unit>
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
        // Worked case: with an incoming changed of 0 and both scope and index reported unchanged,
        // changed becomes 0b00010010; masked with 0b10010011 it stays 0b00010010, which differs
        // from 0b10010010, so the row is composed. The composer may skip only when the masked bits
        // equal that pattern.
        if (cmpsr.shouldExecute((changed and 0b10010011) != 0b10010010, changed and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // An index outside items throws here, so the list's size must match items.
            val it = items[index]
            cmpsr.startReplaceGroup(563904318)
            sourceInformation(cmpsr, "C*444@17021L182:WashHomeCarComponents.kt#r66znu")
            // Passing 0 as changed gives LastOrderItem no prior knowledge of which of its
            // arguments changed since the last composition.
            LastOrderItem(
                order = it,
                locale = locale,
                currency = currency,
                onLastOrderItem = onLastOrderItemClicked,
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
