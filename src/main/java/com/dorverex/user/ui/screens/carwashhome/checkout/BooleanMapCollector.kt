package com.dorverex.user.ui.screens.carwashhome.checkout

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects numbers and emits booleans based on if the numbers are greater than 0
 */
class BooleanMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        // Compares as Float, so 0.5 gives true, while 0, negatives and NaN give false.
        collector.emit(value.toFloat() > 0F)
    }

}
