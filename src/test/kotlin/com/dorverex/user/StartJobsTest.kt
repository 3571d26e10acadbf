/*
 * Tests the app's start screens under Robolectric against the backend replacement. Each test seeds
 * preferences through the SharedPreferenceManager that Koin holds, launches a screen, and then
 * checks which Activity it starts next and what it saved or shows. The tick override moves the
 * Compose clock forward as well, so waits also advance the screens' frames.
 */
package com.dorverex.user

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.competition.CompetitionActivity
import com.dorverex.user.ui.screens.language.ChooseLanguageActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.onboarding.OnBoardingActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.dorverex.user.ui.screens.whatisnew.WhatIsNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.shadows.ShadowToast

/** The app's start: splash routing, language choice, onboarding and what's new. */
class StartJobsTest : AppTest() {
    /**
     * An empty rule has no Activity of its own; it finds the composition of whichever screen the
     * test launched.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter rather than a stored value, so each use reads the instance from the current Koin
     * container.
     */
    private val prefs get() = getKoin().get<SharedPreferenceManager>()

    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    /**
     * Returns the class name of the first screen the splash starts.
     */
    private fun routeFromSplash(intent: Intent = Intent(app, SplashActivity::class.java)): String {
        launch(SplashActivity::class.java, intent)
        return awaitStarted().component!!.className
    }

    @Test
    fun firstStartAsksForTheLanguage() {
        assertEquals(ChooseLanguageActivity::class.java.name, routeFromSplash())
        // The splash also fills the app-wide config on its way to the chooser.
        assertTrue(AppHelper.appConfig.isNotEmpty())
    }

    @Test
    fun chosenLanguageOnFirstRunShowsOnboarding() {
        // Any saved language skips the chooser; the default Language() is enough.
        prefs.saveLanguage(Language())
        assertEquals(OnBoardingActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun returningUserGetsProfileAndCountryThenMain() {
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        // With a token, the splash loads the seed user's profile and country before it routes.
        prefs.saveUserToken("test-token-1")
        assertEquals(MainActivity::class.java.name, routeFromSplash())
        assertEquals("kw", prefs.getCountry().isoCode.lowercase())
        assertTrue(prefs.getUser().phone.endsWith("50000001"))
    }

    /**
     * Gathers every screen started after the splash. The first is awaited with the default
     * timeout, then more are taken until a 2-second wait fails; generateSequence ends at that
     * null, and adding it to the list reads it eagerly.
     */
    private fun openedFor(payload: String): List<String> {
        launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("payload", payload))
        val opened = listOf(awaitStarted()) + generateSequence { runCatching { awaitStarted(2_000) }.getOrNull() }
        return opened.map { it.component!!.className }
    }

    @Test
    fun pushPayloadOpensItsScreenAndSendsAGuestToLoginForAnOrder() {
        // Membership rather than position is checked, because a payload's route may pass through
        // other screens first.
        assertTrue(CompetitionActivity::class.java.name in openedFor("""{"entity_type":"competition_page","entity_id":1}"""))
        // No token is saved here, so the order payload sends a guest to sign-in.
        assertTrue(AuthActivity::class.java.name in openedFor("""{"entity_type":"order_details","entity_id":1}"""))
    }

    @Test
    fun backendErrorShowsItsToastAndRoutesNowhere() {
        // With the backend stopped, the splash's request fails.
        BackendServer.stop()
        launch(SplashActivity::class.java)
        waitFor { ShadowToast.getLatestToast() != null }
        assertNull(nextStarted())
    }

    @Test
    fun choosingArabicSavesItAndOpensOnboardingInArabic() {
        launch(ChooseLanguageActivity::class.java)
        compose.onNodeWithText("العربية").performClick()
        val next = awaitStarted()
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        assertEquals("ar", prefs.getLanguage().isoCode)
        // The same intent is used to open onboarding, so its resources show whether the saved
        // language took effect.
        val onboarding = launch(OnBoardingActivity::class.java, next)
        assertEquals("تخطي", onboarding.getString(R.string.skip))
    }

    @Test
    fun onboardingPagesFromTheBackendThenSkipEntersTheApp() {
        prefs.saveLanguage(Language())
        compose.mainClock.autoAdvance = false // its animations never end
        launch(OnBoardingActivity::class.java)
        // The page texts arrive from the backend, so the wait lasts until they are composed.
        waitFor { compose.onAllNodesWithText("Rent a car in minutes").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Skip").performClick()
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        assertFalse(prefs.isFirstTime())
    }

    @Test
    fun whatIsNewListsTheNewFeatures() {
        val activity = launch(WhatIsNewActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_features)!!
        // The adapter is expected to hold exactly the app's fixed list of new features.
        assertEquals(AppHelper.newFeatures.size, list.adapter!!.itemCount)
    }
}
