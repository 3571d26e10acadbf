/*
 * Immutable snapshot of the notification screen that the activity reads; isLoading also blocks
 * taps, and the full list is kept apart from the displayed list.
 */
package com.dorverex.user.ui.screens.notification

import com.dorverex.user.data.models.notification.NotificationUI

data class NotificationScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val allNotifications: List<NotificationUI> = listOf(),
    val notifications: List<NotificationUI> = listOf(),
    val backToClickedNotificationOffset: Boolean = false,
    val fetchingNotification: Boolean = false,
)
