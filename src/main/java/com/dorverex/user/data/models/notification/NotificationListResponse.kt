/*
 * One titled group of notifications, flattened by toNotificationUIList into display rows.
 */
package com.dorverex.user.data.models.notification

data class NotificationListResponse(
    val title: String,
    val notifications: List<Notification>
)
