package com.bribetra.dot.core.android.content

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 *  Returns a Serializable value associated with the given key, or null.
 *  The cast will happen without an [IllegalArgumentException] thrown even if the type doesn't match.
 *
 */
inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33+ uses the typed overload; older releases use a safe cast, so a type mismatch
        // returns null.
        this.getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializable(key) as? T
    }
