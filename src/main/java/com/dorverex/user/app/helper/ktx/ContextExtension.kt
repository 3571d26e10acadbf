package com.dorverex.user.app.helper.ktx

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.widget.Toast
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.google.android.gms.maps.model.LatLng

fun Context.showToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes message: Int) = showToast(getString(message))

/**
 * Plain-call forms, as in showToast(context, message).
 */
@JvmName("showToastIn")
fun showToast(context: Context, message: String?) = context.showToast(message)

@JvmName("showToastIn")
fun showToast(context: Context, @StringRes message: Int) = context.showToast(message)

/**
 * Plays the raw sound once and releases the player when it ends. Nothing plays if the resource
 * cannot be opened.
 */
fun Context.playSound(@RawRes sound: Int) {
    MediaPlayer.create(this, sound)?.apply {
        setOnCompletionListener { it.release() }
        start()
    }
}

/**
 * Opens the position in a maps app, or in the browser when none is installed.
 */
fun openMap(context: Context, pos: LatLng) {
    val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${pos.latitude},${pos.longitude}")
    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
}
