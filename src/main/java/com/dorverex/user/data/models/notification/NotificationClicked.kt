/*
 * Request body that marks a notification, by its id, as clicked or not.
 */
package com.dorverex.user.data.models.notification

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class NotificationClicked(
    val notificationId: Int,
    val isClicked: Boolean
) : RequestBodyNetwork
