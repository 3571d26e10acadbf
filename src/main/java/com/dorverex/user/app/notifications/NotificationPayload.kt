/*
 * Holds a notification's target: a required entity type plus an optional id and service type,
 * Serializable so it can be stored in Bundles.
 */
package com.dorverex.user.app.notifications

import java.io.Serializable

data class NotificationPayload(
    val entity_type: String,
    val entity_id: Int? = null,
    val service_type: String? = null
): Serializable
