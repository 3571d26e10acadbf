package com.dorverex.user.data.models.notification

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * Body of user-notification-topic: the topic to subscribe the user to.
 */
data class NotificationTopic(
    val topic: String
) : RequestBodyNetwork
