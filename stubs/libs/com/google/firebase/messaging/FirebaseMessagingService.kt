// Stand-in for Firebase Messaging (com.google.firebase.messaging.FirebaseMessagingService): a plain Service
// whose callbacks a test calls directly; nothing delivers tokens or messages.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
