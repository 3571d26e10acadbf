/*
 * Turns a list position into a key by passing the partner at that index to key; an out-of-range
 * index throws before key runs.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import com.dorverex.user.data.models.partners.Partner

import kotlin.jvm.functions.Function1

class PartnerListItemsKeyLambda(
    private val key: Function1<Partner, Any>,
    private val items: List<Partner>
): Function1<Int, Any> {
    override fun invoke(index: Int): Any { return key.invoke(items[index]) }
}
