package com.dorverex.user

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Before
import org.junit.Rule

/**
 * Base of the tests whose screens' loaders and placeholders animate for as long as they show: the test's clock drives
 * the frames, and the screens a test opened are taken off the display after it, or they would keep animating into the
 * next test.
 */
abstract class ScreensTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val opened = mutableListOf<Activity>()

    @Before
    fun driveTheClock() {
        compose.mainClock.autoAdvance = false
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { opened += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @After
    fun closeScreens() = opened.filter { it.window.decorView.isAttachedToWindow }.forEach(::close)

    /** Takes a screen off the display, as when the next one covers it: its nodes and their compositions are gone. */
    fun close(screen: Activity) = screen.windowManager.removeViewImmediate(screen.window.decorView)

    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }
}
