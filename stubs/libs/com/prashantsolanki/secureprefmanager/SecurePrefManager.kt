// Stand-in for Secure-Pref-Manager (com.prashantsolanki.secureprefmanager.SecurePrefManager): stores String and
// Boolean values for real in a plain SharedPreferences file ("secure_pref_manager"), NOT encrypted, so they
// persist across screens and restarts.
package com.prashantsolanki.secureprefmanager

import android.content.Context
import android.content.SharedPreferences

class SecurePrefManager private constructor(private val prefs: SharedPreferences) {
    fun get(key: String) = Getter(prefs, key)

    fun set(key: String) = Setter(prefs, key)

    fun remove(key: String) = Remover(prefs, key)

    class Getter internal constructor(private val prefs: SharedPreferences, private val key: String) {
        fun <T> defaultValue(value: T) = Reader(prefs, key, value)
    }

    class Reader<T> internal constructor(private val prefs: SharedPreferences, private val key: String, private val default: T) {
        @Suppress("UNCHECKED_CAST")
        fun go(): T = (prefs.all[key] ?: default) as T
    }

    class Setter internal constructor(private val prefs: SharedPreferences, private val key: String) {
        fun <T> value(value: T) = Writer(prefs, key, value)
    }

    class Writer<T> internal constructor(private val prefs: SharedPreferences, private val key: String, private val value: T) {
        fun go() {
            val editor = prefs.edit()
            if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value?.toString())
            editor.commit()
        }
    }

    class Remover internal constructor(private val prefs: SharedPreferences, private val key: String) {
        fun confirm() {
            prefs.edit().remove(key).commit()
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) =
            SecurePrefManager(context.getSharedPreferences("secure_pref_manager", Context.MODE_PRIVATE))
    }
}
