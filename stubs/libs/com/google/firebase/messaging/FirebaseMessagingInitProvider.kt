// Stand-in for the start of Firebase Messaging (on a phone Firebase's init provider starts it, and it hands the app's
// messaging service a registration token soon after the first start): the manifest declares this provider. It keeps
// one token for the install and hands a new one to the service that the manifest declares for
// com.google.firebase.MESSAGING_EVENT (FirebaseMessagingService.onNewToken), in the place of the system starting it.
package com.google.firebase.messaging

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.util.UUID

class FirebaseMessagingInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val app = context!!.applicationContext
        // Providers start before Application.onCreate; the token follows once the app has started.
        Handler(Looper.getMainLooper()).post { handOverToken(app) }
        return true
    }

    private fun handOverToken(context: Context) {
        val prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        if (prefs.contains(TOKEN)) return
        val token = UUID.randomUUID().toString()
        prefs.edit().putString(TOKEN, token).apply()
        val event = Intent(MESSAGING_EVENT).setPackage(context.packageName)
        context.packageManager.queryIntentServices(event, 0).forEach {
            (Class.forName(it.serviceInfo.name).getDeclaredConstructor().newInstance() as FirebaseMessagingService)
                .handOverNewToken(context, token)
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    private companion object {
        const val TOKEN = "token"
        const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
    }
}
