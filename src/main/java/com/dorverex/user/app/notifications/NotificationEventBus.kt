/*
 * Signals, without data, that a notification arrived. With no replay or buffer, only current
 * collectors receive it, and emit suspends until each of them has.
 */
package com.dorverex.user.app.notifications

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object NotificationEventBus {
    private val _newNotification = MutableSharedFlow<Unit>()
    val newNotification: SharedFlow<Unit> = _newNotification.asSharedFlow()

    suspend fun emitNewNotification() {
        _newNotification.emit(Unit)
    }
}
