package com.dorverex.user

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.splash.SplashActivity
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the app from its launcher against
 * the backend replacement, follows the screens it opens, prints the Activity it reached and writes
 * a screenshot of it to target/start-screen.png. With -Dstart.returning=true the language is
 * already chosen and onboarding done.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp : AppTest() {
    @Test
    fun start() {
        if (System.getProperty("start.returning") == "true") {
            getKoin().get<SharedPreferenceManager>().apply { saveLanguage(Language()); saveFirstTime() }
        }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            val next = runCatching { awaitStarted(8_000) }.getOrNull() ?: break
            if (next.component == null) { println("The app asked for ${next.action}"); continue }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        runCatching { waitFor(2_000) { false } }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached ${activity.javaClass.simpleName}; screenshot: ${file.absolutePath}")
    }
}
