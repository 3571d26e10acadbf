/*
 * Turns a stream of dates into display strings, mapping each upstream value one-to-one with the
 * "EEE MMM d" pattern.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import com.dorverex.user.app.helper.ktx.toFormattedString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

class FormattedDateFlow(private val upstream: Flow<DateTime?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // The upstream values must be non-null.
        upstream.collect {
            collector.emit(it!!.toFormattedString("EEE MMM d"))
        }
    }
}
