package com.dorverex.user.app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.dorverex.user.data.models.notification.Notification
import com.dorverex.user.data.models.notification.extractDestination
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.main.MainActivity

/**
 * The screen a push payload points to, opened on top of the main screen unless it is the main
 * screen itself. A guest is sent to the login screen for order pages and the login page. An unknown
 * entity_type gives null.
 */
fun NotificationPayload.extractPendingIntent(context: Context, isUserLoggedIn: Boolean): PendingIntent? {
    val needsLogin = entity_type.startsWith(NotificationPayloadEntityType.ORDER_DETAILS.type) ||
        entity_type == NotificationPayloadEntityType.LOGIN_PAGE.type
    val destination = when {
        needsLogin && !isUserLoggedIn -> Intent(context, AuthActivity::class.java)
        entity_type == NotificationPayloadEntityType.LOGIN_PAGE.type -> Intent(context, MainActivity::class.java)
        else -> Notification(0, "", "", null, "", entity_type, service_type, "", entity_id ?: 0, false, "")
            .extractDestination(context)
    } ?: return null
    val stack = TaskStackBuilder.create(context)
    if (destination.component?.className != MainActivity::class.java.name) {
        stack.addNextIntent(Intent(context, MainActivity::class.java))
    }
    return stack.addNextIntent(destination)
        .getPendingIntent(entity_type.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
