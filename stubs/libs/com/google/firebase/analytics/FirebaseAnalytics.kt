// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): records logEvent calls in
// loggedEvents; nothing is sent. Event/Param hold the real values of the constants the app uses.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {
    val loggedEvents: MutableList<Pair<String, Bundle?>> = java.util.Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += name to params
    }

    object Event {
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val PURCHASE = "purchase"
    }

    object Param {
        const val AFFILIATION = "affiliation"
        const val PRICE = "price"
        const val TRANSACTION_ID = "transaction_id"
    }
}
