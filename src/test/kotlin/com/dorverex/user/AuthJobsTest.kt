/*
 * Drives the app's sign-in, sign-up, password-reset and sign-out screens through Compose and View
 * tests, then checks both the device session in SharedPreferenceManager and the backend
 * replacement's state. Small helpers chain into flows: openLogin launches AuthActivity and waits
 * for its first screen, enterPhone and enterPassword type and tap continue, enterOtp reads the
 * code the backend last issued, and signedInAs waits for the Activity to finish before comparing
 * prefs with the backend's FCM token rows. The Compose clock is stepped by hand, so every waitFor
 * loop advances it through tick() together with the main looper. The tests rely on seeded user 1
 * (50000001, Test@1234) and user 2 (50000002, which has no password yet).
 */
package com.dorverex.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Signing in and out through AuthActivity's screens, against the backend replacement. */
@Config(qualifiers = "w411dp-h1600dp")
class AuthJobsTest : AppTest() {
    /**
     * An empty rule launches nothing itself; it drives whichever Activity launch() starts, so each
     * test can pass its own Intent.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each access resolves from the Koin that is running now; AppTest stops Koin
     * after every test.
     */
    private val prefs get() = getKoin().get<SharedPreferenceManager>()

    /** Reads the backend replacement's state under its lock. */
    private fun <T> backend(read: State.() -> T): T {
        // Fails at once if the backend has no state; the lock keeps a read from interleaving with
        // request threads that change the same state.
        val state = BackendServer.state!!
        return synchronized(state) { state.read() }
    }

    @Before
    fun stepTheComposeClockByHand() {
        // With autoAdvance off, Compose frames move only when tick() advances mainClock.
        compose.mainClock.autoAdvance = false // the buttons' loader animation never ends
    }

    override fun tick() {
        // The Compose clock goes first, so frames due in this 100 ms run before super.tick() idles
        // the main looper for the same span.
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    private fun text(id: Int) = app.getString(id)

    /**
     * fetchSemanticsNodes gives an empty list instead of throwing when nothing matches, which
     * makes it usable as a waitFor predicate.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [text], then lets a screen change (the NavHost's fade) end. */
    private fun awaitShown(text: String) {
        try {
            // On timeout, waitFor's check throws IllegalStateException. It is rethrown with the
            // latest toast, which carries the backend's error messages.
            waitFor { shown(text) }
        } catch (e: IllegalStateException) {
            throw AssertionError("\"$text\" not shown; last toast: ${ShadowToast.getTextOfLatestToast()}", e)
        }
        // Ten ticks move both clocks by one second in all.
        repeat(10) { tick() }
    }

    private fun awaitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * The field is found by the text its hint puts in its semantics. Once it holds a value it may
     * have to be found by that value, as the tests do later for the phone field.
     */
    private fun type(hint: Int, value: String) =
        compose.onNode(hasSetTextAction() and hasText(text(hint))).performTextReplacement(value)

    /** Taps the node with that text (the tall screen shows each form whole: a scroll would wait on the stepped clock). */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * The resource is resolved to the app's current text, so the lookup matches what the screen
     * shows.
     */
    private fun tap(id: Int) = tap(text(id))

    /** AuthActivity as NavigationRoute.openLogin() opens it. */
    private fun openLogin(intent: Intent = Intent(app, AuthActivity::class.java)): AuthActivity =
        launch(AuthActivity::class.java, intent).also { awaitShown(text(R.string.welcome_back)) }

    private fun enterPhone(phone: String) {
        type(R.string.phone_num, phone)
        tap(R.string.continue_txt)
    }

    private fun enterPassword(password: String) {
        // The forgot-password link marks the password step; typing before it appears would hit the
        // phone field's screen.
        awaitShown(text(R.string.forgot_password))
        type(R.string.password, password)
        tap(R.string.continue_txt)
    }

    /**
     * Returns the AuthActivity, so the caller can hand it to signedInAs.
     */
    private fun signIn(phone: String, password: String, intent: Intent = Intent(app, AuthActivity::class.java)) =
        openLogin(intent).also {
            enterPhone(phone)
            enterPassword(password)
        }

    /** Waits for the app to start [type], passing over the other Activities it starts (a permission request). */
    private fun awaitStartOf(type: Class<*>): Intent {
        var found: Intent? = null
        // nextStarted removes each Intent from Robolectric's queue. Intents for other Activities
        // are dropped here, while ones queued after the match stay for later calls.
        waitFor { found = nextStarted()?.takeIf { it.component?.className == type.name }; found != null }
        return found!!
    }

    private fun enterCode(code: String) {
        // The code boxes are taken in tree order, one per digit: with "123456", box 0 gets "1" and
        // box 5 gets "6". Any other text field on screen would shift the digits.
        val fields = compose.onAllNodes(hasSetTextAction())
        code.forEachIndexed { index, digit -> fields[index].performTextReplacement(digit.toString()) }
    }

    private fun enterOtp(phone: String) {
        awaitShown(text(R.string.verify_phone))
        // The phone passed in must include the dial code, for example "96550000002" for "50000002"
        // typed under +965. The !! fails the test if no code was issued.
        enterCode(BackendServer.lastOtp(phone)!!)
    }

    private fun choosePasswords(password: String) {
        type(R.string.password, password)
        type(R.string.confirm_password, password)
    }

    private fun signedInAs(auth: AuthActivity, userId: Int): Boolean {
        try {
            // AuthActivity finishing is the sign that sign-in completed.
            waitFor { auth.isFinishing }
        } catch (e: IllegalStateException) {
            throw AssertionError("not signed in; last toast: ${ShadowToast.getTextOfLatestToast()}", e)
        }
        // single throws on zero rows or on several rows, so a missing or duplicated token
        // registration fails the test.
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
        // Picks a code that is sure to differ from the real one.
        enterCode(if (first == "111111") "222222" else "111111")
        awaitToast("The verification code is incorrect")
        val resendEnabled = { compose.onAllNodes(hasText(text(R.string.resend_otp)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(resendEnabled())
        // Only the looper clock jumps 301 seconds here. The waitFor below ticks the Compose clock
        // until the countdown shows 0:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        waitFor { shown("0:00") && resendEnabled() }
        tap(R.string.resend_otp)
        // A resend issues a different code and restarts the countdown, which disables the button
        // again.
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
        // The reset flow asks for the phone number again on its own screen.
        enterPhone("50000001")
        enterOtp("96550000001")
        awaitShown(text(R.string.create_new_password))
        choosePasswords("Sara@2025")
        tap(R.string.create)
        // After the new password is created, the flow returns to the normal password step.
        enterPassword("Sara@2025")
        assertTrue(signedInAs(auth, 1))
    }

    @Test
    fun signOutClearsTheTokenOnDeviceAndBackendAndOpensMain() {
        assertTrue(signedInAs(signIn("50000001", "Test@1234"), 1))
        // ProfileActivity's logout control is a classic View, so it is clicked directly instead of
        // through the Compose rule.
        launch(ProfileActivity::class.java).findViewById<View>(R.id.layout_logout)!!.performClick()
        val next = awaitStarted()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Equality means no other flag may be set on the Intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertFalse(prefs.isUserLoggedIn())
        // Both the token rows and the topic entries prefixed "1:" must be gone for user 1.
        assertTrue(backend { fcmTokens.none { it.i("userId") == 1 } && topics.none { it.startsWith("1:") } })
    }

    @Test
    fun olderUserWithoutPasswordCreatesOneByOtpThenSignsInWithIt() {
        val auth = openLogin()
        enterPhone("50000002")
        enterOtp("96550000002")
        awaitShown(text(R.string.add_your_password))
        type(R.string.email_address, "omar@example.com")
        choosePasswords("Omar@2025")
        tap(R.string.create)
        awaitShown(text(R.string.welcome_back))
        tap(R.string.continue_txt)
        enterPassword("Omar@2025")
        assertTrue(signedInAs(auth, 2))
        assertEquals("omar@example.com", backend { users.first { it.i("id") == 2 }.s("email") })
    }

    /** Picks a country in the dial-code sheet that the field showing [current] opens. */
    private fun chooseDialCode(current: String, country: String) {
        compose.onNodeWithText(current).performClick()
        awaitShown(country)
        tap(country)
    }

    @Test
    fun newPhoneRegistersWithTheFormVerifiesByOtpThenSignsIn() {
        val auth = openLogin()
        enterPhone("51234567")
        awaitShown(text(R.string.create_an_account))
        type(R.string.first_name, "Lina")
        type(R.string.last_name, "Haddad")
        // Switching to +966 changes the expected full number, so the OTP is later looked up as
        // "966512345678".
        chooseDialCode("+965", "Saudi Arabia")
        type(R.string.phone_num, "512345678")
        type(R.string.email_address, "lina@example.com")
        tap(R.string.gender)
        awaitShown("Female")
        tap("Female")
        choosePasswords("Lina@2025")
        tap(R.string.create_account)
        enterOtp("966512345678")
        awaitShown(text(R.string.welcome_back))
        // The login form still shows +965 and the earlier "51234567". The dial code is changed,
        // and the field is found by that old value before it is replaced.
        chooseDialCode("+965", "Saudi Arabia")
        compose.onNode(hasSetTextAction() and hasText("51234567")).performTextReplacement("512345678")
        tap(R.string.continue_txt)
        enterPassword("Lina@2025")
        val user = backend { users.single { it.s("phone") == "512345678" } }
        assertTrue(signedInAs(auth, user.i("id")!!))
        // The stored record keeps the dial code and gender as plain strings.
        assertEquals(listOf("+966", "Lina", "Haddad", "lina@example.com", "Female"),
            listOf("phoneExt", "firstName", "lastName", "email", "gender").map { user.s(it) })
    }

    @Test
    fun anInvalidPhoneIsRefusedBeforeSendingAndAWrongPasswordShowsTheBackendMessage() {
        openLogin()
        enterPhone("123")
        // The local check rejects "123" before any request is sent.
        awaitToast(text(R.string.enter_valid_phone_number))
        // had "123" been sent, verify-user would have opened the register form in place of this field
        compose.onNode(hasSetTextAction() and hasText("123")).performTextReplacement("50000001")
        tap(R.string.continue_txt)
        enterPassword("Wrong@1234")
        awaitToast("The phone number or password is incorrect")
        // Neither the register form nor a session may appear after the wrong password.
        assertFalse(shown(text(R.string.create_an_account)) || prefs.isUserLoggedIn())
    }

    @Test
    fun aSessionTheBackendNoLongerKnowsIsSignedOutAndLoginOpensOverMain() {
        // These prefs are stored before SplashActivity runs below, as in the referral test.
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        assertTrue(signedInAs(signIn("50000001", "Test@1234"), 1))
        // Clearing the backend's tokens leaves the device holding a session that the backend no
        // longer knows.
        backend { tokens.clear() }
        launch(SplashActivity::class.java)
        awaitStartOf(AuthActivity::class.java)
        val main = nextStarted()!! // started together with the login screen, below it
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Only the clear-task bit is checked here, unlike the exact match in the sign-out test.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(prefs.isUserLoggedIn())
    }

    @Test
    fun aReferredUserSigningInFromTheHomeTabSeesTheReferralDialog() {
        // User 1 is marked as referred before signing in.
        backend { users.first { it.i("id") == 1 }.addProperty("isReferred", true) }
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        launch(SplashActivity::class.java)
        // Robolectric does not start Activities by itself, so MainActivity is launched from the
        // Intent that the splash screen asked for.
        val main = launch(MainActivity::class.java, awaitStarted())
        awaitShown(text(R.string.you_didn_t_sign_in_till_now))
        compose.onNodeWithText(text(R.string.you_didn_t_sign_in_till_now)).performSemanticsAction(SemanticsActions.OnClick)
        val login = awaitStartOf(AuthActivity::class.java)
        val auth = signIn("50000001", "Test@1234", login)
        assertTrue(signedInAs(auth, 1))
        // The login result is delivered to MainActivity by hand, because Robolectric does not
        // route results between Activities.
        shadowOf(main).receiveResult(login, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("2.50 KWD", dialog.findViewById<TextView>(R.id.txt_amount)!!.text.toString())
    }
}
