/*
 * Returns null for every argument, as a stateless shared singleton function.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import kotlin.jvm.functions.Function1

object PartnerListNullKeyLambda: Function1<Any?, Nothing?> {
    override fun invoke(it: Any?) = null
}
