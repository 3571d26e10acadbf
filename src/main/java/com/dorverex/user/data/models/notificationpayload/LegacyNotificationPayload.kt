/*
 * Carries a notification's title, body, action and entity id as one Serializable value.
 */
package com.dorverex.user.data.models.notificationpayload

import java.io.Serializable

data class LegacyNotificationPayload(
    val title: String,
    val body: String,
    val action: String,
    val entityId: Int,
) : Serializable
