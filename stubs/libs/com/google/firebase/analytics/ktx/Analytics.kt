// Stand-in for Firebase Analytics KTX (com.google.firebase.analytics.ktx): the Firebase.analytics extension,
// one shared FirebaseAnalytics stand-in for the whole process.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val sharedAnalytics = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = sharedAnalytics
