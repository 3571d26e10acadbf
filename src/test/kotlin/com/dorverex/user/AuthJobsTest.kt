package com.dorverex.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import backend.BackendServer
import backend.State
import backend.i
import backend.s
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.profile.ProfileActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Signing in and out through AuthActivity's screens, against the backend replacement. */
class AuthJobsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val prefs get() = getKoin().get<SharedPreferenceManager>()

    /** Reads the backend replacement's state under its lock. */
    private fun <T> backend(read: State.() -> T): T {
        val state = BackendServer.state!!
        return synchronized(state) { state.read() }
    }

    @Before
    fun stepTheComposeClockByHand() {
        compose.mainClock.autoAdvance = false // the buttons' loader animation never ends
    }

    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    private fun text(id: Int) = app.getString(id)

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [text], then lets a screen change (the NavHost's fade) end. */
    private fun awaitShown(text: String) {
        try {
            waitFor { shown(text) }
        } catch (e: IllegalStateException) {
            throw AssertionError("\"$text\" not shown; last toast: ${ShadowToast.getTextOfLatestToast()}", e)
        }
        repeat(10) { tick() }
    }

    private fun awaitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun type(hint: Int, value: String) =
        compose.onNode(hasSetTextAction() and hasText(text(hint))).performTextReplacement(value)

    /** Taps the node with that text, scrolled into view where its screen scrolls. */
    private fun tap(text: String) {
        val node = compose.onNodeWithText(text)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun tap(id: Int) = tap(text(id))

    /** AuthActivity as NavigationRoute.openLogin() opens it. */
    private fun openLogin(intent: Intent = Intent(app, AuthActivity::class.java)): AuthActivity =
        launch(AuthActivity::class.java, intent).also { awaitShown(text(R.string.welcome_back)) }

    private fun enterPhone(phone: String) {
        type(R.string.phone_num, phone)
        tap(R.string.continue_txt)
    }

    private fun enterPassword(password: String) {
        awaitShown(text(R.string.forgot_password))
        type(R.string.password, password)
        tap(R.string.continue_txt)
    }

    private fun enterCode(code: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        code.forEachIndexed { index, digit -> fields[index].performTextReplacement(digit.toString()) }
    }

    private fun enterOtp(phone: String) {
        awaitShown(text(R.string.verify_phone))
        enterCode(BackendServer.lastOtp(phone)!!)
    }

    private fun choosePasswords(password: String) {
        type(R.string.password, password)
        type(R.string.confirm_password, password)
    }

    private fun signedInAs(auth: AuthActivity, userId: Int): Boolean {
        try {
            waitFor { auth.isFinishing }
        } catch (e: IllegalStateException) {
            throw AssertionError("not signed in; last toast: ${ShadowToast.getTextOfLatestToast()}", e)
        }
        val fcm = backend { fcmTokens.single { it.i("userId") == userId } }
        return prefs.isUserLoggedIn() && prefs.getUser().id == userId && fcm.s("fcmToken") == prefs.getFcmToken()
    }

    @Test
    fun signInWithPhoneAndPasswordStoresTheTokenAndReturnsToTheScreenThatAsked() {
        val auth = openLogin(Intent(app, AuthActivity::class.java).putExtra("setResult", true))
        enterPhone("50000001")
        enterPassword("Test@1234")
        assertTrue(signedInAs(auth, 1))
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
    }

    @Test
    fun otpWrongCodeShowsTheBackendMessageAndResendWaitsForTheTimer() {
        openLogin()
        enterPhone("50000002")
        awaitShown(text(R.string.verify_phone))
        val first = BackendServer.lastOtp("96550000002")!!
        enterCode(if (first == "111111") "222222" else "111111")
        awaitToast("The verification code is incorrect")
        val resendEnabled = { compose.onAllNodes(hasText(text(R.string.resend_otp)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(resendEnabled())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        waitFor { shown("0:00") && resendEnabled() }
        tap(R.string.resend_otp)
        waitFor { BackendServer.lastOtp("96550000002") != first && !resendEnabled() }
        enterOtp("96550000002")
        awaitShown(text(R.string.add_your_password))
    }

    @Test
    fun forgottenPasswordIsResetByOtpAndTheNewOneSignsIn() {
        val auth = openLogin()
        enterPhone("50000001")
        awaitShown(text(R.string.forgot_password))
        tap(R.string.forgot_password)
        awaitShown(text(R.string.write_your_phone_num))
        enterPhone("50000001")
        enterOtp("96550000001")
        awaitShown(text(R.string.create_new_password))
        choosePasswords("Sara@2025")
        tap(R.string.create)
        enterPassword("Sara@2025")
        assertTrue(signedInAs(auth, 1))
    }

    @Test
    fun signOutClearsTheTokenOnDeviceAndBackendAndOpensMain() {
        val auth = openLogin()
        enterPhone("50000001")
        enterPassword("Test@1234")
        assertTrue(signedInAs(auth, 1))
        launch(ProfileActivity::class.java).findViewById<View>(R.id.layout_logout)!!.performClick()
        val next = awaitStarted()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertFalse(prefs.isUserLoggedIn())
        assertTrue(backend { fcmTokens.none { it.i("userId") == 1 } && topics.none { it.startsWith("1:") } })
    }

}
