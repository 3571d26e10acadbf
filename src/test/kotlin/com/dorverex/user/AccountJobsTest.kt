/*
 * Runs the account screens under Robolectric against a local backend replacement: signIn seeds
 * saved preferences and passes through the splash, View screens are worked by id and Compose
 * screens through the empty compose rule. Automatic clock advance is off, so Compose time moves
 * 100ms per tick. Helpers read the backend over HTTP with the seed user's token to check what
 * screens sent, keep activity controllers where a test must restart or recreate a screen, and
 * build a Google map whose calls do nothing. Jobs tests walk user flows; rules tests check
 * validation and failures.
 */
package com.dorverex.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.map.MapHelper
import com.dorverex.user.ui.screens.address.AddEditAddressActivity
import com.dorverex.user.ui.screens.address.UserAddressesActivity
import com.dorverex.user.ui.screens.attachments.AttachmentsActivity
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.competition.CompetitionActivity
import com.dorverex.user.ui.screens.country.CountryListActivity
import com.dorverex.user.ui.screens.editProfile.EditProfileActivity
import com.dorverex.user.ui.screens.favorite.FavoriteActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.map.MapActivity
import com.dorverex.user.ui.screens.order.order_list.OrderListActivity
import com.dorverex.user.ui.screens.profile.ProfileActivity
import com.dorverex.user.ui.screens.referrals.ReferralsActivity
import com.dorverex.user.ui.screens.setting.SettingsActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.dorverex.user.ui.screens.wallet.WalletActivity
import com.dorverex.user.ui.screens.webview.WebViewActivity
import com.dorverex.user.ui.screens.whatisnew.WhatIsNewActivity
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.rajat.pdfviewer.PdfViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import zendesk.messaging.MessagingActivity
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/** The account: profile hub, edit profile, settings, country codes, addresses and the map. */
@Config(qualifiers = "w411dp-h891dp")
class AccountJobsTest : AppTest() {
    /**
     * The initializer runs once when the class is loaded, before any test instance exists, so the
     * properties are set before the first screen starts.
     */
    companion object {
        init {
            // The outside servers the account screens name are served by the backend replacement.
            System.setProperty("dorverex.geocodeUrl", BackendServer.baseUrl + "maps/api/geocode/json?")
            // The terms test asserts that the PDF viewer is handed exactly this URL.
            System.setProperty("dorverex.termsUrl", BackendServer.baseUrl + "files/terms/terms.pdf")
        }
    }

    /**
     * An empty rule starts no activity; it finds the Compose content of whichever activity the
     * test launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * With autoAdvance off, this is what moves Compose time: each tick adds 100ms before the base
     * class's own tick.
     */
    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    /**
     * Fetched from Koin on each use rather than held, so it is the instance of the container in
     * use at that moment.
     */
    private val prefs get() = getKoin().get<SharedPreferenceManager>()

    @Before
    fun composeClockFollowsTheTest() {
        compose.mainClock.autoAdvance = false // screens left open (the splash, shimmers) animate without end
    }

    /** A returning user signed in as the seed user: the splash loads the profile and the country, then Main. */
    private fun signIn() {
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        prefs.saveUserToken("test-token-1")
        // The splash must start MainActivity next; component!! fails the test if the started
        // intent names no component.
        launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
    }

    /** What the backend replacement holds for the seed user (GET, or POST with a JSON body). */
    private fun backend(path: String, post: String? = null): JsonElement =
        (URL(BackendServer.baseUrl + path).openConnection() as HttpURLConnection).run {
            // The same token signIn saves, so the backend answers for the signed-in seed user.
            setRequestProperty("Authorization", "Bearer test-token-1")
            if (post != null) {
                requestMethod = "POST"
                // doOutput has to be set before outputStream is requested, and the body is written
                // before inputStream is read, which sends the request.
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(post.toByteArray()) }
            }
            // Only the response's data member is returned; a non-object response throws from
            // asJsonObject.
            JsonParser.parseReader(inputStream.reader()).asJsonObject["data"]
        }

    /**
     * asJsonArray throws if data is not an array, so this also checks the response's shape.
     */
    private fun addressesOnBackend() = backend("user-addresses").asJsonArray.map { it.asJsonObject }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the
     * controller is returned so a test can later pause, stop, restart or recreate it.
     */
    private fun <A : Activity> controller(type: Class<A>, intent: Intent = Intent(app, type)): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup()

    private fun started(type: Class<*>): Intent {
        // awaitStarted hands back the next started intent; this asserts its target class and
        // returns it so the test can launch it with its extras.
        val intent = awaitStarted()
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    /**
     * The text of the most recent toast, or null when none has been shown since the last reset.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * The !! turns a missing view into an immediate failure at the lookup rather than later.
     */
    private fun <V : View> Activity.find(id: Int): V = findViewById<V>(id)!!
    private fun <V : View> View.find(id: Int): V = findViewById<V>(id)!!
    private fun <V : View> android.app.Dialog.find(id: Int): V = findViewById<V>(id)!!

    /**
     * Exact match on the whole text, searched depth-first through child views: "+966" matches a
     * TextView reading "+966" but not one reading "+9665".
     */
    private fun View.showsText(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && children.any { it.showsText(text) })

    /** Taps the row showing [text] in the list [listId] of the bottom sheet tagged [tag]. */
    private fun pickInSheet(activity: FragmentActivity, tag: String, listId: Int, text: String) {
        var row: View? = null
        waitFor {
            // The sheet is looked up again on each pass because it shows asynchronously; a missing
            // sheet, dialog or list leaves row null and the wait goes on.
            val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
            // Only the RecyclerView's attached children are searched, so the row must be among
            // those laid out.
            row = sheet?.dialog?.findViewById<RecyclerView>(listId)?.children?.firstOrNull { it.showsText(text) }
            row != null
        }
        row!!.performClick()
    }

    /**
     * Yields -1 when the list has no adapter yet, so an empty list (0) is told apart from one not
     * set up.
     */
    private fun recyclerCount(activity: Activity, id: Int) = activity.find<RecyclerView>(id).adapter?.itemCount ?: -1

    /**
     * The map Google Maps would hand the code; Robolectric's device has none. Its calls (markers, camera) do
     * nothing, as a map that is not drawn.
     */
    private fun map(): GoogleMap {
        val handler = java.lang.reflect.InvocationHandler { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Float.TYPE -> 0f
                IObjectWrapper::class.java -> ObjectWrapper.wrap(Any())
                else -> null
            }
        }
        // Builds a dynamic proxy of one delegate interface that routes every call to the handler
        // above.
        fun <T> delegate(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler))
        // The camera-update proxy is passed to CameraUpdateFactory.zza, and the map is built on a
        // proxy map delegate; both share the handler.
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate::class.java))
        return GoogleMap(delegate(IGoogleMapDelegate::class.java))
    }

    /**
     * Reads the private field named mapHelper by reflection; renaming that field makes this throw
     * NoSuchFieldException.
     */
    private fun mapHelperOf(activity: Activity) =
        activity.javaClass.getDeclaredField("mapHelper").apply { isAccessible = true }.get(activity) as MapHelper

    // ---- jobs ----

    @Test
    fun hubShowsTheNameAndEachLinkLiesInTheWindowAndOpensItsScreen() {
        signIn()
        val hub = launch(ProfileActivity::class.java)
        // The greeting must be the hello_name string filled with the seed user's first name.
        assertEquals(hub.getString(R.string.hello_name, "Sara"), hub.find<TextView>(R.id.txt_name).text.toString())
        // Mutable because the referral entry is added only when its layout is visible.
        val links = mutableMapOf(
            R.id.btn_edit to EditProfileActivity::class.java, R.id.layout_documents to AttachmentsActivity::class.java,
            R.id.layout_orders to OrderListActivity::class.java, R.id.layout_wallet to WalletActivity::class.java,
            R.id.layout_favorite to FavoriteActivity::class.java, R.id.layout_addresses to UserAddressesActivity::class.java,
            R.id.layout_setting to SettingsActivity::class.java,
        )
        // The referral link shows only where Google Play services are.
        if (hub.find<View>(R.id.layout_referral).visibility == View.VISIBLE) links[R.id.layout_referral] = ReferralsActivity::class.java
        val decor = hub.window.decorView
        // The window's bounds in its own coordinates, from the decor view's measured size.
        val window = Rect(0, 0, decor.width, decor.height)
        (links.keys + R.id.layout_logout).forEach { id ->
            val view = hub.find<View>(id)
            val visible = Rect()
            // A link passes when it has a visible area, that area lies inside the window and none
            // of its height is cut off; the resource entry name labels the failure. The qualifiers
            // on the class fix the window at 411 by 891dp.
            assertTrue(hub.resources.getResourceEntryName(id), view.getGlobalVisibleRect(visible) && window.contains(visible) && visible.height() == view.height)
        }
        // Each click must start its screen; started takes that start, so the next click is checked
        // against the next one.
        links.forEach { (id, screen) ->
            hub.find<View>(id).performClick()
            started(screen)
        }
    }

    @Test
    fun guestInTheHubIsAskedToLogIn() {
        // No signIn here, so no token is saved and the hub hides its main layout.
        val hub = launch(ProfileActivity::class.java)
        assertEquals(View.GONE, hub.find<View>(R.id.main_layout).visibility)
        hub.find<View>(R.id.btn_login_signup).performClick()
        started(AuthActivity::class.java)
    }

    @Test
    fun editedNameIsSentAndTheHubShowsIt() {
        signIn()
        // A controller, not launch, so the hub can be taken through stop and restart later.
        val hub = controller(ProfileActivity::class.java)
        hub.get().find<View>(R.id.btn_edit).performClick()
        // The started intent is launched as it is, so the edit screen gets the extras the hub put
        // on it.
        val edit = launch(EditProfileActivity::class.java, started(EditProfileActivity::class.java))
        // The field is found by the text node carrying the first_name label together with a
        // set-text action.
        compose.onNode(hasSetTextAction() and hasText(edit.getString(R.string.first_name))).performTextReplacement("Layla")
        edit.find<View>(R.id.btn_save).performClick()
        // Waiting until the edit screen is finishing puts the backend check after the save.
        waitFor { edit.isFinishing }
        assertEquals("Layla", backend("users/profile").asJsonObject["firstName"].asString)
        // The full stop-and-restart cycle is what the hub gets before the greeting must show the
        // new name.
        hub.pause().stop().restart().start().resume()
        assertEquals(hub.get().getString(R.string.hello_name, "Layla"), hub.get().find<TextView>(R.id.txt_name).text.toString())
    }

    @Test
    fun languageChosenInSettingsIsSavedOnDeviceAndBackendAndScreensShowArabic() {
        signIn()
        launch(SettingsActivity::class.java)
        compose.onNodeWithText("Language").performClick()
        // Choosing the Arabic option must restart into MainActivity with a cleared task, and save
        // "ar" both on the device and on the backend.
        compose.onNodeWithText("العربية").performClick()
        val main = started(MainActivity::class.java)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("ar", prefs.getLanguage().isoCode)
        assertEquals("ar", backend("users/profile").asJsonObject["language"].asString)
        val settings = launch(SettingsActivity::class.java)
        // After the switch the resources resolve in Arabic, and the reopened Settings shows the
        // Arabic language label as a Compose node.
        assertEquals("اللغة", settings.getString(R.string.language))
        assertTrue(compose.onAllNodesWithText("اللغة").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theLanguageSheetOpenWhenSettingsAreRecreatedClosesAndOpensAgain() {
        signIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        compose.onNodeWithText("Language").performClick()
        waitFor { compose.onAllNodesWithText("العربية").fetchSemanticsNodes().isNotEmpty() }
        // After recreation no fragment tagged "Language Sheet" remains; the test then opens the
        // sheet afresh and the choice still takes effect.
        settings.recreate() // as a rotation does
        tick()
        assertNull(settings.get().supportFragmentManager.findFragmentByTag("Language Sheet"))
        compose.onNodeWithText("Language").performClick()
        compose.onNodeWithText("العربية").performClick()
        started(MainActivity::class.java)
        assertEquals("ar", prefs.getLanguage().isoCode)
    }

    @Test
    fun aboutUsShowsTheServedPageAndTermsOpenTheServedPdf() {
        signIn()
        launch(SettingsActivity::class.java)
        compose.onNodeWithText("About us").performClick()
        val about = started(WebViewActivity::class.java)
        val link = about.getStringExtra("link")!!
        // The About link is the backend's English page, and the WebView loads that very link.
        assertEquals(BackendServer.baseUrl + "about/en", link)
        val page = launch(WebViewActivity::class.java, about)
        assertEquals(link, shadowOf(page.find<WebView>(R.id.web_view)).lastLoadedUrl)
        // The page is fetched directly to check that the served content is the About page.
        assertTrue((URL(link).openConnection() as HttpURLConnection).inputStream.reader().readText().contains("About us"))

        compose.onNodeWithText("Terms and conditions").performClick()
        val terms = started(PdfViewerActivity::class.java)
        assertEquals(BackendServer.baseUrl + "files/terms/terms.pdf", terms.getStringExtra(PdfViewerActivity.FILE_URL))
        // Pdf-Viewer downloads the file and renders it with PdfRenderer, which is native and absent under Robolectric.
        val file = URL(terms.getStringExtra(PdfViewerActivity.FILE_URL)).readBytes()
        // The first five bytes must be the PDF header.
        assertEquals("%PDF-", String(file, 0, 5))
    }

    @Test
    fun socialLinksWhatIsNewAndSupportChatOpenTheirScreens() {
        signIn()
        val settings = launch(SettingsActivity::class.java)
        mapOf(R.id.img_instagram to "instagram", R.id.img_linkedin to "linkedin", R.id.img_facebook to "facebook", R.id.img_twitter to "twitter")
            .forEach { (id, network) ->
                settings.find<View>(id).performClick()
                // Each icon must start a view intent for its network's link on the local address.
                val intent = awaitStarted()
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertEquals("http://127.0.0.1/social/$network", intent.dataString)
            }
        compose.onNodeWithText("What's new").performClick()
        started(WhatIsNewActivity::class.java)
        compose.onNodeWithText("Get help").performClick()
        // The chat screen is launched from the intent Settings started, and must carry the title
        // "Contact us".
        val chat = launch(MessagingActivity::class.java, started(MessagingActivity::class.java))
        assertEquals("Contact us", chat.title)
    }

    @Test
    fun countryCodePickedInTheListComesBackToTheCompetitionForm() {
        signIn()
        // A controller keeps the competition form alive so it can be paused and resumed after the
        // list returns.
        val competition = controller(CompetitionActivity::class.java, Intent(app, CompetitionActivity::class.java).putExtra("competitionId", 1))
        competition.get().find<View>(R.id.btn_country_code).performClick()
        val list = launch(CountryListActivity::class.java, started(CountryListActivity::class.java))
        val countries = list.find<RecyclerView>(R.id.recycler_countries)
        // The country rows arrive asynchronously; the row is tapped only once it shows.
        waitFor { countries.children.any { it.showsText("+966") } }
        countries.children.first { it.showsText("+966") }.performClick()
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // No result intent is delivered here; a pause and resume of the form is all it gets before
        // it must show the picked code.
        competition.pause().resume()
        assertEquals("+966", competition.get().find<TextView>(R.id.btn_country_code).text.toString())
    }

    @Test
    fun addressesAreListedAndOneIsDeletedAfterConfirmation() {
        signIn()
        val list = launch(UserAddressesActivity::class.java)
        val recycler = list.find<RecyclerView>(R.id.recycler_addresses)
        waitFor { recycler.children.any { it.showsText("Home") } }
        recycler.children.first { it.showsText("Home") }.find<View>(R.id.btn_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        // The confirmation dialog's button shares the row button's id, so the lookup is made on
        // the dialog.
        dialog.find<View>(R.id.btn_delete).performClick()
        // Deleting the only address must show the empty layout, empty the backend's list and clear
        // the saved default address.
        waitFor { list.find<View>(R.id.layout_no_addresses).visibility == View.VISIBLE }
        assertTrue(addressesOnBackend().isEmpty())
        assertNull(prefs.getDefaultUserAddress())
    }

    @Test
    fun pointPinnedOnTheMapGivesTheFormItsAddressAndTheSavedAddressJoinsTheList() {
        signIn()
        // Granted before the map screen opens, so it starts with location access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val list = launch(UserAddressesActivity::class.java)
        waitFor { recyclerCount(list, R.id.recycler_addresses) == 1 }
        list.find<View>(R.id.btn_add).performClick()
        val mapIntent = started(MapActivity::class.java)
        val map = launch(MapActivity::class.java, mapIntent)
        val helper = mapHelperOf(map)
        // Drives the helper's callbacks in order: ready with the proxy map, a click at the point,
        // then camera idle.
        helper.onMapReady(map())
        helper.onMapClick(LatLng(29.3342, 48.0771))
        helper.onCameraIdle()
        // The map screen fills the shared selection the address form reads from the point's geocoded address.
        waitFor { AppHelper.selectedArea == "Salmiya" }

        map.find<View>(R.id.btn_choose).performClick()
        val formIntent = started(AddEditAddressActivity::class.java)
        val form = launch(AddEditAddressActivity::class.java, formIntent)
        // The form opens filled from the geocoded point: the location details and area name it,
        // and the street starts with "Street ".
        assertTrue(form.find<TextView>(R.id.location_details).text.contains("Salmiya"))
        assertEquals("Salmiya", form.find<TextView>(R.id.txt_area).text.toString())
        assertTrue(form.find<TextView>(R.id.edt_street).text.startsWith("Street "))
        form.find<EditText>(R.id.edt_nickname).setText("Gym")
        // The areas come from the backend while the form opens; a tap before they arrive opens nothing.
        waitFor { form.supportFragmentManager.findFragmentByTag("Select Area") != null || form.find<View>(R.id.txt_area).performClick() && false }
        // The wait above taps the area field on each failed pass, and && false keeps the condition
        // false after a tap, so the loop repeats until the sheet exists. Two rows are then picked
        // in the same list, and the saved area below is id 22.
        pickInSheet(form, "Select Area", R.id.parentRecyclerView, "Hawalli")
        pickInSheet(form, "Select Area", R.id.parentRecyclerView, "Jabriya")
        form.find<View>(R.id.txt_address_type).performClick()
        // Picking Work here is checked below as type id 2.
        pickInSheet(form, "Select Address Type", R.id.recycler_area, "Work")
        form.find<View>(R.id.btn_save).performClick()
        waitFor { form.isFinishing }

        // single fails unless exactly one saved address has the new nickname.
        val saved = addressesOnBackend().single { it["nickName"].asString == "Gym" }
        assertEquals(22, saved["area"].asJsonObject["id"].asInt)
        assertEquals(2, saved["type"].asJsonObject["id"].asInt)
        // Results are handed back by hand in the order the screens close: the form's to the map,
        // then the map's to the list, which must then show the new row.
        shadowOf(map).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        shadowOf(list).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).resultIntent)
        waitFor { list.find<RecyclerView>(R.id.recycler_addresses).children.any { it.showsText("Gym") } }
    }

    @Test
    fun editedAddressIsSentAndTheListShowsIt() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val list = launch(UserAddressesActivity::class.java)
        val recycler = list.find<RecyclerView>(R.id.recycler_addresses)
        waitFor { recycler.children.any { it.showsText("Home") } }
        recycler.children.first { it.showsText("Home") }.performClick()
        val formIntent = started(AddEditAddressActivity::class.java)
        val form = launch(AddEditAddressActivity::class.java, formIntent)
        // The form opens filled with the existing address, block 10 among it.
        assertEquals("10", form.find<TextView>(R.id.edt_block).text.toString())
        form.find<EditText>(R.id.edt_nickname).setText("Family home")
        form.find<View>(R.id.txt_address_type).performClick()
        pickInSheet(form, "Select Address Type", R.id.recycler_area, "Home")
        form.find<View>(R.id.btn_save).performClick()
        waitFor { form.isFinishing }
        // single also proves the edit replaced the address rather than adding one.
        assertEquals("Family home", addressesOnBackend().single()["nickName"].asString)
        shadowOf(list).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        waitFor { recycler.children.any { it.showsText("Family home") } }
    }

    @Test
    fun addressPickedInTheMainToolbarSheetBecomesTheDefault() {
        // A second address is posted before sign-in, so the main screen has two to offer.
        backend("user-addresses", """{"nickName":"Work","areaId":11,"blockNo":"2","street":"Gulf St","typeId":2,"latitude":29.39,"longitude":47.99}""")
        signIn()
        launch(MainActivity::class.java)
        waitFor { compose.onAllNodesWithText("Home").fetchSemanticsNodes().isNotEmpty() }
        // Before any choice, the existing Home address is the saved default.
        assertEquals("Home", prefs.getDefaultUserAddress()?.nickName)
        compose.onAllNodesWithText("Home")[0].performClick()
        waitFor { compose.onAllNodesWithText("Work").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Work").performClick()
        waitFor { prefs.getDefaultUserAddress()?.nickName == "Work" }
        // Exactly one Work node remaining shows the sheet's list is gone from the screen.
        waitFor { compose.onAllNodesWithText("Work").fetchSemanticsNodes().size == 1 }
    }

    // ---- rules ----

    @Test
    fun profileFormShowsTheCodesMessagesAndTheBackendsForWhatOnlyItChecks() {
        signIn()
        val edit = launch(EditProfileActivity::class.java)
        // Replaces one field, clears old toasts, taps save and waits for a toast, returning its
        // text.
        fun saveWith(label: Int, value: String): String? {
            compose.onNode(hasSetTextAction() and hasText(edit.getString(label))).performTextReplacement(value)
            ShadowToast.reset()
            edit.find<View>(R.id.btn_save).performClick()
            waitFor { toast() != null }
            return toast()
        }
        // Each case restores the field it broke before the next: a blank first name, a digit in
        // the name, an email without a domain, an empty last name.
        assertEquals(edit.getString(R.string.enter_first_name), saveWith(R.string.first_name, " "))
        assertEquals(edit.getString(R.string.enter_valid_name), saveWith(R.string.first_name, "Sara2"))
        compose.onNode(hasSetTextAction() and hasText(edit.getString(R.string.first_name))).performTextReplacement("Sara")
        assertEquals(edit.getString(R.string.enter_valid_email), saveWith(R.string.email, "sara@"))
        compose.onNode(hasSetTextAction() and hasText(edit.getString(R.string.email))).performTextReplacement("sara@example.com")
        assertEquals(edit.getString(R.string.enter_last_name), saveWith(R.string.last_name, ""))
        compose.onNode(hasSetTextAction() and hasText(edit.getString(R.string.last_name))).performTextReplacement("Ali")
        // A one-letter name passes the form's checks and is refused by the backend, whose message
        // is shown; the backend keeps the old name.
        assertEquals("Please enter a valid first name", saveWith(R.string.first_name, "S"))
        assertEquals("Sara", backend("users/profile").asJsonObject["firstName"].asString)
    }

    @Test
    fun languageStaysWhenTheBackendRefusesTheChange() {
        signIn()
        val settings = launch(SettingsActivity::class.java)
        // The backend is stopped before the change, so the language request fails.
        BackendServer.stop()
        compose.onNodeWithText("Language").performClick()
        compose.onNodeWithText("العربية").performClick()
        waitFor { toast() != null }
        assertEquals(settings.getString(R.string.some_error), toast())
        assertEquals("en", prefs.getLanguage().isoCode)
        // On failure the saved language stays "en" and no screen is started.
        assertNull(nextStarted())
    }

    @Test
    fun addressTextIsTheSpecialDirectionOrAreaStreetBlockBuildingAndTheFormChecksItsFields() {
        // The seeded address has a building, so its text shows all four parts.
        backend("user-addresses", """{"nickName":"Work","areaId":11,"blockNo":"2","street":"Gulf St","building":"7","typeId":2,"latitude":29.39,"longitude":47.99}""")
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val list = launch(UserAddressesActivity::class.java)
        val recycler = list.find<RecyclerView>(R.id.recycler_addresses)
        waitFor { recycler.children.count() == 2 }
        fun textOf(nick: String) = recycler.children.first { it.showsText(nick) }.find<TextView>(R.id.txt_address).text.toString()
        assertEquals("Next to the mall", textOf("Home"))
        // Home shows only its special direction; Work shows area, street, block and building
        // joined by commas, here "Sharq, Gulf St, 2, 7".
        assertEquals(listOf("Sharq", "Gulf St", "2", "7"), textOf("Work").split(",").map { it.trim() })

        recycler.children.first { it.showsText("Work") }.performClick()
        val form = launch(AddEditAddressActivity::class.java, started(AddEditAddressActivity::class.java))
        // save reads the toast right after the tap, so these checks must answer before any
        // request.
        fun save(): String? { ShadowToast.reset(); form.find<View>(R.id.btn_save).performClick(); return toast() }
        form.find<EditText>(R.id.edt_nickname).setText(" ")
        assertEquals(form.getString(R.string.fill_nickname), save())
        form.find<EditText>(R.id.edt_nickname).setText("Office")
        // Clearing the area text alone is enough to fail the area check.
        form.find<EditText>(R.id.txt_area).setText("")
        assertEquals(form.getString(R.string.fill_area), save())
    }
}
