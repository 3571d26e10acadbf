/*
 * Exposes a Number flow as a Boolean flow; each collect call collects the source again, wrapping
 * the downstream collector in MapToBooleanFlowCollector.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapToBooleanFlow(
    private val source: Flow<Number>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MapToBooleanFlowCollector(collector))
    }
}
