// Stand-in for Firebase Messaging (com.google.firebase.messaging.FirebaseMessagingService): a plain Service whose
// onMessageReceived a test calls directly (nothing delivers messages); new tokens come from FirebaseMessagingInitProvider.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    /** As the system starts the service for Firebase's new-token event: it is created, then given the token. */
    internal fun handOverNewToken(context: Context, token: String) {
        attachBaseContext(context)
        onCreate()
        onNewToken(token)
    }
}
