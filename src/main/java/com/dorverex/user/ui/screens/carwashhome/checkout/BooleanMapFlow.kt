package com.dorverex.user.ui.screens.carwashhome.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits booleans basing on the [source] float value.
 */
class BooleanMapFlow(
    private val source: Flow<Number>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a fresh collection of source and maps every value downstream.
        source.collect(BooleanMapCollector(collector))
    }

}
