/*
 * Maps a list position to a content type by looking up the partner at that index and passing it to
 * contentType; an out-of-range index throws.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import com.dorverex.user.data.models.partners.Partner

import kotlin.jvm.functions.Function1

class PartnerListContentTypeLambda(
    private val contentType: Function1<Partner, Any?>,
    private val items: List<Partner>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? { return contentType.invoke(items[index]) }
}
