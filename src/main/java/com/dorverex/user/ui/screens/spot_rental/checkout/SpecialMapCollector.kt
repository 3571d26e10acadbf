/*
 * Emits whether each number is above zero as a Float, so 0.4 gives true while 0, -2 and NaN give
 * false.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import kotlinx.coroutines.flow.FlowCollector

class MapToBooleanFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        collector.emit(value.toFloat() > 0.0f)
    }
}
