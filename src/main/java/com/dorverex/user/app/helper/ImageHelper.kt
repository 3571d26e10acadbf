package com.dorverex.user.app.helper

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.imageLoader
import coil.load

/**
 * Image loading for View-based screens, through Coil (the names are the callers').
 */
object ImageHelper {
    /**
     * A null or empty url leaves the view cleared.
     */
    fun setGlideImage(context: Context, url: String?, imageView: ImageView) {
        imageView.load(url, context.imageLoader)
    }

    /**
     * Without a GIF decoder, the first frame is shown, as the country flags need.
     */
    fun setGlideImageWithGif(context: Context, url: String?, imageView: ImageView) =
        setGlideImage(context, url, imageView)

    fun setImageResource(context: Context, @DrawableRes resId: Int, imageView: ImageView) {
        imageView.load(resId, context.imageLoader)
    }
}
