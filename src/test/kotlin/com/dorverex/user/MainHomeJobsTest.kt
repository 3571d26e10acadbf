/*
 * Exercises the main screen's shell and home tab under Robolectric, editing the in-process
 * backend's state before launch to shape what it returns. Helpers start the app through the splash
 * as a returning user and open the main screen at the Intent the splash started. openHome waits
 * for home content, tab reads the navigation destination, and toolbarButton finds the toolbar's
 * buttons relative to its location title. Started screens are read from the activity-start queue,
 * skipping Intents that name no component, so each test checks where a tap led without launching
 * that screen.
 */
package com.dorverex.user

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.State
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.local.models.NewFeaturesDialog
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.carwashhome.typeandservice.order.CarWashHomeOrderScreenActivity
import com.dorverex.user.ui.screens.competition.CompetitionActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.notification.NotificationActivity
import com.dorverex.user.ui.screens.profile.ProfileActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.dorverex.user.ui.screens.spot_rental.cardetails.CarDetailsActivity
import com.dorverex.user.ui.screens.wallet.WalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main shell (tabs, toolbar, dialogs, create-password sheet) and the home tab. */
class MainHomeJobsTest : AppTest() {
    /**
     * Empty because each test launches its activities itself; the rule only queries their Compose
     * content and drives the Compose clock.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Looked up from Koin on every access, so it is the same preference store the app uses.
     */
    private val prefs get() = getKoin().get<SharedPreferenceManager>()

    /** The backend replacement's data, to set up what a test needs the backend to hold. */
    private val backend: State
        get() = BackendServer.state!!

    /**
     * Each tick first advances the Compose test clock 100 ms, then runs the base class's tick.
     */
    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    /**
     * True when any node anywhere shows exactly this text.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Starts the app as a returning user (signed in when [signedIn]) and returns the main screen's Intent it routes to. */
    private fun mainIntent(signedIn: Boolean = true): Intent {
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        if (signedIn) prefs.saveUserToken("test-token-1")
        launch(SplashActivity::class.java)
        return awaitStarted()
    }

    /** Starts the app as a returning user (signed in when [signedIn]) and opens the main screen it routes to. */
    private fun main(signedIn: Boolean = true): MainActivity = launch(MainActivity::class.java, mainIntent(signedIn))

    /**
     * Waits for the "Top brands" heading, which is taken here as the sign that the home tab has
     * loaded.
     */
    private fun MainActivity.openHome() = also { waitFor { shows("Top brands") } }

    /**
     * Reads the nav controller's current destination id; the assertions compare it with the
     * bottom-bar item ids.
     */
    private fun MainActivity.tab() = findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id

    /**
     * The tick after the click lets navigation settle before the caller reads tab().
     */
    private fun MainActivity.tapTab(id: Int) {
        findViewById<View>(id)!!.performClick()
        tick()
    }

    /** The toolbar's buttons after its location title: 0 the address, 1 profile, 2 notifications. */
    private fun toolbarButton(index: Int) = compose.onNodeWithText("Your location").onParent().onChildAt(index + 1)

    /** The next screen the app started (the permission request it makes on start is not one). */
    private fun startedIntent(): Intent = generateSequence { awaitStarted() }.first { it.component != null }

    private fun started() = startedIntent().component!!.className

    /** Taps an item as its click handler receives it, wherever its list has scrolled. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Matches the one node that declares a vertical scroll range; onNode fails the test if more
     * than one node does.
     */
    private val homeColumn get() = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    @Test
    fun mainShellSwitchesTabsOpensTheToolbarsScreensAndChangesTheDefaultAddress() {
        // Adds a deep copy of the first address with id 99 and nickname "Work", leaving the
        // original address unchanged.
        backend.addresses += backend.addresses[0].deepCopy().apply { addProperty("id", 99); addProperty("nickName", "Work") }
        val main = main().openHome()
        main.tapTab(R.id.navigation_cars)
        assertEquals(R.id.navigation_cars, main.tab())
        main.tapTab(R.id.navigation_wash)
        assertEquals(R.id.navigation_wash, main.tab())

        waitFor { main.viewModel.state.notificationCount == 2 } // the seed user's unread notifications
        toolbarButton(2).performClick()
        // started() reads each toolbar button's Intent without launching it, so the main screen
        // stays the one under test.
        assertEquals(NotificationActivity::class.java.name, started())
        toolbarButton(1).performClick()
        assertEquals(ProfileActivity::class.java.name, started())

        toolbarButton(0).performClick()
        waitFor { shows("Work") }
        compose.onNodeWithText("Work").performClick()
        // Choosing Work in the sheet stores it as the default address.
        assertEquals(99, prefs.getDefaultUserAddress()?.id)
        waitFor { compose.onAllNodesWithText("Work").fetchSemanticsNodes().size == 1 } // the sheet closed, the toolbar names it
    }

    @Test
    fun theAddressSheetOpenWhenTheMainScreenIsRecreatedClosesAndOpensAgain() {
        backend.addresses += backend.addresses[0].deepCopy().apply { addProperty("id", 99); addProperty("nickName", "Work") }
        // Built through Robolectric's controller so the same activity can be recreated later.
        val recreated = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        recreated.get().openHome()
        toolbarButton(0).performClick()
        waitFor { shows("Work") }
        recreated.recreate() // as a rotation does
        recreated.get().openHome()
        // After recreation no fragment carries the sheet's tag. The toolbar button then opens the
        // sheet again, and the choice still saves.
        assertNull(recreated.get().supportFragmentManager.findFragmentByTag("BottomSheetDialog"))
        toolbarButton(0).performClick()
        waitFor { shows("Work") }
        compose.onNodeWithText("Work").performClick()
        assertEquals(99, prefs.getDefaultUserAddress()?.id)
    }

    @Test
    fun aGuestIsSentToLoginFromTheWashTabAndTheBell() {
        val main = main(signedIn = false).openHome()
        main.tapTab(R.id.navigation_wash)
        // The wash tab sends a guest to AuthActivity while the selected tab stays on home; the
        // bell does the same.
        assertEquals(AuthActivity::class.java.name, started())
        assertEquals(R.id.navigation_home, main.tab())
        toolbarButton(2).performClick()
        assertEquals(AuthActivity::class.java.name, started())
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogSkipSavesItAndMandatoryHidesSkip() {
        // newVersion together with latestVersionNumber "2.0.0" makes the main screen show the
        // optional update dialog.
        backend.version.addProperty("newVersion", true)
        backend.version.addProperty("latestVersionNumber", "2.0.0")
        main()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val optional = ShadowDialog.getLatestDialog()
        assertEquals("A new version is available.", optional.findViewById<android.widget.TextView>(R.id.txt_message)!!.text.toString())
        optional.findViewById<View>(R.id.btn_skip)!!.performClick()
        waitFor { shows("Top brands") }
        // Skip stores the skipped version number in the preferences.
        assertEquals("2.0.0", prefs.getLatestVersionNumber())

        // A higher version with versionType "mandatory" makes a new launch show a second dialog,
        // and that dialog has its skip button hidden.
        backend.version.addProperty("latestVersionNumber", "3.0.0")
        backend.version.addProperty("versionType", "mandatory")
        launch(MainActivity::class.java)
        // Waits until a dialog other than the first one is the latest.
        waitFor { ShadowDialog.getLatestDialog() != optional }
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_skip)!!.visibility)
    }

    @Test
    @Config(qualifiers = "w320dp-h2400dp") // the whole sheet on screen
    fun aUserWithoutPasswordCreatesOneInTheSheet() {
        // Removing the seed user's password makes the main screen offer the create-password sheet.
        backend.users[0].remove("password")
        main()
        waitFor { shows("Continue") }
        compose.onNodeWithText("Continue").performClick()
        // Three editable fields are expected. The second and third receive the same new password,
        // and the first is left untouched.
        waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("New@12345")
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("New@12345")
        compose.onNodeWithText("Create new password").performClick()
        waitFor { shows("Thanks") }
        // The backend must now hold the new password for this user.
        assertEquals("New@12345", backend.users[0].get("password").asString)
    }

    /**
     * Returns the latest dialog only when it holds the features list, otherwise null, so other
     * dialogs do not count.
     */
    private fun newFeaturesDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.recycler_features) != null }

    @Test
    fun whatIsNewShowsWhenTheStoredValuesAreAnotherVersionsAndClosesByItsButton() {
        // The stored pair differs from what a first launch writes, and the dialog shows. Closing
        // it leaves (true, 48) stored.
        prefs.saveNewValuesForDialog(NewFeaturesDialog(true, 47))
        main(signedIn = false)
        val dialog = newFeaturesDialog()!!
        // The dialog's list has one row per entry in AppHelper.newFeatures.
        assertEquals(AppHelper.newFeatures.size, dialog.findViewById<RecyclerView>(R.id.recycler_features)!!.adapter!!.itemCount)
        dialog.findViewById<View>(R.id.btn_close)!!.performClick()
        assertTrue(!dialog.isShowing)
        assertEquals(NewFeaturesDialog(true, 48), prefs.showDialog())
    }

    @Test
    fun whatIsNewStaysHiddenOnAFirstLaunchWithoutPlayServicesAndOnceSeen() {
        // A first launch stores (true, 48) without showing the dialog, and a second launch with
        // that pair stored shows none either.
        main(signedIn = false)
        assertNull(newFeaturesDialog())
        assertEquals(NewFeaturesDialog(true, 48), prefs.showDialog())
        launch(MainActivity::class.java)
        assertNull(newFeaturesDialog())
    }

    @Test
    fun homeTabShowsEverySectionAndEachItemOpensItsScreen() {
        val main = main().openHome()
        // Each section title or one of its items is matched as a substring and must appear at
        // least once.
        listOf("Car rental", "Car wash at home", "Leasing", "Featured cars", "Toyota Camry", "Car types", "Sedan",
            "Wash packages", "Exterior wash", "Wash 5 times and get 1 washes free", "Charge wallet now").forEach {
            assertTrue(it, compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty())
        }
        // Child 0 of the home column is the active competition's tile.
        homeColumn.onChildAt(0).tap() // the active competition's tile
        assertEquals(CompetitionActivity::class.java.name, started())
        compose.onAllNodesWithText("Rent now")[0].tap()
        // The car details Intent carries car id 1, from the first Rent now card.
        assertEquals(CarDetailsActivity::class.java.name, startedIntent().also { assertEquals(1, it.getIntExtra("carId", 0)) }.component!!.className)
        compose.onNodeWithText("Charge wallet now").tap()
        // The wallet Intent records its source as "Home Page".
        assertEquals("Home Page", startedIntent().also { assertEquals(WalletActivity::class.java.name, it.component!!.className) }.getStringExtra("source"))
        // Choose package is tapped only after AppHelper.isLocationSelected has turned true.
        waitFor { AppHelper.isLocationSelected }
        compose.onAllNodesWithText("Choose package")[0].tap()
        assertEquals(CarWashHomeOrderScreenActivity::class.java.name, started())

        // The first service is renamed on the backend. A swipe down on the home column reloads the
        // data, and the new name appears.
        backend.services[0].getAsJsonObject("name").addProperty("en", "Rent a car")
        homeColumn.performTouchInput { swipeDown() }
        waitFor { shows("Rent a car") }

        // Tapping a brand switches to the cars tab and records brand id 1 in AppHelper.
        compose.onNodeWithContentDescription("Toyota").tap()
        assertEquals(R.id.navigation_cars, main.tab())
        assertEquals(1, AppHelper.selectedBrandOnCarRentalId)
    }

    @Test
    fun aServiceComingSoonAnswersSoonAndACarTypeOpensTheCarsFilteredByIt() {
        val main = main().openHome()
        // A coming-soon service answers with a toast.
        compose.onNodeWithText("Leasing").tap()
        assertEquals("This service will be available soon", ShadowToast.getTextOfLatestToast())
        // The Sedan card is the first child of its label's parent. Tapping it switches to the cars
        // tab and records car type id 1.
        compose.onNodeWithText("Sedan").onParent().onChildAt(0).tap()
        assertEquals(R.id.navigation_cars, main.tab())
        assertEquals(1, AppHelper.selectedCarTypeRentalId)
    }

    @Test
    fun aBackendErrorShowsItsMessageAndTheHomeStaysUsable() {
        main().openHome()
        backend.cars.removeAt(0) // the featured Camry is gone before its heart is tapped
        // The heart is child 1 of the Camry title's parent. The backend's "Car not found" error
        // shows as a toast, and the wallet button still opens its screen afterwards.
        compose.onAllNodesWithText("Toyota Camry")[0].onParent().onChildAt(1).tap()
        waitFor { ShadowToast.getTextOfLatestToast() == "Car not found" }
        compose.onNodeWithText("Charge wallet now").tap()
        assertEquals(WalletActivity::class.java.name, started())
    }
}
