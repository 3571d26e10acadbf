/*
 * Serializable notification record; toNotificationUIList fills formattedCreatedAt from createdAt,
 * and extractDestination uses entityType, serviceType and entityId to build an Intent.
 */
package com.dorverex.user.data.models.notification

import java.io.Serializable

data class Notification(
    val id: Int,
    val title: String,
    val message: String,
    val icon: String?,
    val redirectedTo: String,
    val entityType: String,
    val serviceType: String?,
    val createdAt: String,
    val entityId: Int,
    val isClicked: Boolean,
    val formattedCreatedAt: String
) : Serializable
