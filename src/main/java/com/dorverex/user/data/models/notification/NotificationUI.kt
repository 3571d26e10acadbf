/*
 * Row types for the flattened list: either a group header or a single notification.
 */
package com.dorverex.user.data.models.notification

sealed class NotificationUI {
    data class Title(val title: String) : NotificationUI()
    data class NotificationItem(val notification: Notification) : NotificationUI()
}
