package com.dorverex.user

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.dorverex.user.app.helper.route.NavigationRoute
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Base of the app's tests: the backend replacement runs on 127.0.0.1 with fresh seed data, and the
 * app is pointed at it before DorveRexApp starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestDorveRexApp::class)
abstract class AppTest {
    companion object {
        private val port = BackendServer.start().port.also {
            System.setProperty("dorverex.baseUrl", BackendServer.baseUrl)
        }
    }

    val app: DorveRexApp get() = ApplicationProvider.getApplicationContext()

    @Before
    fun freshBackend() {
        BackendServer.start(port)
        freshKoinComposeDefaults()
        reviveComposeMainDispatcher()
    }

    /**
     * koin-compose keeps the root scope of the first test's Koin in the defaults of its CompositionLocals,
     * and each test starts a new Koin: give the defaults a fresh lazy value, so koinViewModel() reads the
     * running Koin.
     */
    private fun freshKoinComposeDefaults() {
        val holderField = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val lazyField = Class.forName("androidx.compose.runtime.LazyValueHolder")
            .getDeclaredField("current\$delegate").apply { isAccessible = true }
        mapOf<CompositionLocal<*>, () -> Any>(
            LocalKoinScope to { GlobalContext.get().scopeRegistry.rootScope },
            LocalKoinApplication to { GlobalContext.get() },
        ).forEach { (local, producer) -> lazyField.set(holderField.get(local), lazy(producer)) }
    }

    /**
     * Compose's main dispatcher (AndroidUiDispatcher.Main, one for the JVM) runs its queue from one message that it posts
     * to the main looper, and posts no other while that one is pending. Robolectric clears the main looper between
     * tests: a message that a test left there is dropped, and the dispatcher would wait for it for good (snapshot
     * changes made off the main thread and paged lists would never reach the screen). Post its callback again.
     */
    private fun reviveComposeMainDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        Handler(Looper.getMainLooper()).post(callback as Runnable)
        dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper (and its clock) until [done] holds, while requests finish on their threads. */
    fun waitFor(timeoutMs: Long = 45_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            tick()
            Thread.sleep(10)
        }
    }

    /** Moves the app's clock on by 100 ms; tests with a Compose rule let its clock drive the frames. */
    open fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The next Activity the app asked to start, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Waits for the app to start an Activity and returns its Intent. */
    fun awaitStarted(timeoutMs: Long = 45_000): Intent {
        var intent: Intent? = null
        waitFor(timeoutMs) { nextStarted()?.also { intent = it } != null }
        return intent!!
    }

    fun <A : Activity> launch(type: Class<A>, intent: Intent = Intent(app, type)): A =
        Robolectric.buildActivity(type, intent).setup().get()
}
