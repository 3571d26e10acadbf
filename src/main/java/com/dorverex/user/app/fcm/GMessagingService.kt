/*
 * Handles Firebase Cloud Messaging callbacks for the app. A new registration token is stored
 * locally and, if the user is logged in, sent to the backend through the token repository in a
 * coroutine. Each incoming message first signals the notification event bus. It is then parsed
 * from its JSON "payload" data entry and shown as a local notification whose tap action depends on
 * login state. Both coroutines run in one scope on the main dispatcher backed by a SupervisorJob,
 * so one failed launch does not cancel the others.
 */
package com.dorverex.user.app.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.notifications.NotificationEventBus
import com.dorverex.user.app.notifications.NotificationHelper
import com.dorverex.user.app.notifications.NotificationPayload
import com.dorverex.user.app.notifications.extractPendingIntent
import com.dorverex.user.app.utils.AppUtils
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.devicetoken.DeviceTokenRequestNetwork
import com.dorverex.user.data.remote.repositories.TokenRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class GMessagingService  : FirebaseMessagingService() {

    private var notificationHelper: NotificationHelper? = null

    private val sharedPreferenceManager: SharedPreferenceManager by inject()

    private val tokenRepository: TokenRepository by inject()

    private val job = SupervisorJob()

    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is saved and uploaded only when nothing is stored yet or it differs from the
        // stored one, so a repeated identical token causes no network call.
        if (sharedPreferenceManager.getFcmToken().isBlank()||token != sharedPreferenceManager.getFcmToken()){
            Log.e(GMessagingService::class.java.simpleName, "FCM token refreshed")
            sharedPreferenceManager.setFcmToken(token)
            val logged = sharedPreferenceManager.isUserLoggedIn()
            if (logged){
                scope.launch{

                val body = DeviceTokenRequestNetwork(token, sharedPreferenceManager.getLocalAdId())
                tokenRepository.updateToken(body) }
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The bus is signalled for every message, before the background check below, so listeners
        // learn of messages the system displays itself.
        scope.launch {
            NotificationEventBus.emitNewNotification()
        }

        Timber.tag(GMessagingService::class.java.simpleName).d("Message Data: %s", message.data)
        // Notification messages are left to the system while the app is in the background
        if (message.notification != null&& !AppUtils.isAppInForeground(this)){
            return
        }
        try {


            val data: String? = message.data["payload"]

            val gson: Gson = GsonBuilder().setPrettyPrinting().create()
            val type = object : TypeToken<NotificationPayload>() {}.type
            // Malformed JSON throws inside this try, and the catch only prints the stack trace, so
            // no notification is shown.
            val payload: NotificationPayload = gson.fromJson(data, type)

            notificationHelper = NotificationHelper(this)
            // Title and body come from the notification part and fall back to empty strings for
            // data-only messages.
            notificationHelper!!.sendNotification(
                message.notification?.title ?: "",
                message.notification?.body ?: "",
                payload.extractPendingIntent(this, sharedPreferenceManager.isUserLoggedIn())
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
