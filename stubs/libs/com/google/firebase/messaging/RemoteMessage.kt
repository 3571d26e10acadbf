// Stand-in for Firebase Messaging (com.google.firebase.messaging.RemoteMessage): a data map and an optional
// notification (title/body), built with a public constructor.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
