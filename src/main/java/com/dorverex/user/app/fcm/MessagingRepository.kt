/*
 * Wraps the Firebase Messaging singleton to subscribe or unsubscribe this device from named
 * topics, with topic names kept as companion constants. Neither call waits for the task it starts.
 */
package com.dorverex.user.app.fcm

import com.google.firebase.messaging.FirebaseMessaging

class MessagingRepository {
    fun subscribeToTopic(topicName: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicName)
    }

    fun unSubscribeFromTopic(topicName: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName)
    }

    companion object {
        const val GUEST_USER_TOPIC = "guest_users"
        const val ANDROID_APP = "android_app"
        const val ANDROID_APP_V2 = "android_app_v2"
    }


}
