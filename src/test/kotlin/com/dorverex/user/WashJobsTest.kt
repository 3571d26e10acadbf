package com.dorverex.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import backend.BackendServer
import backend.fmt
import backend.j
import backend.now
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.address.AddEditAddressActivity
import com.dorverex.user.ui.screens.address.UserAddressesActivity
import com.dorverex.user.ui.screens.carwashhome.branchlist.CarWashHomeBranchListActivity
import com.dorverex.user.ui.screens.carwashhome.checkout.CarWashHomeCheckoutActivity
import com.dorverex.user.ui.screens.carwashhome.typeandservice.order.CarWashHomeOrderScreenActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsActivity
import com.dorverex.user.ui.screens.order_confirmation.OrderConfirmationActivity
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale

/** Car wash at home: the wash tab, the order screen, the stations and the checkout, signed in with a saved address. */
@Config(qualifiers = "w411dp-h1600dp") // the order screen's days, every station with its extras and the wash tab's offer on screen
class WashJobsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val prefs get() = getKoin().get<SharedPreferenceManager>()
    private val opened = mutableListOf<ActivityController<*>>()

    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    @Before
    fun signedOut() {
        AppHelper.isLocationSelected = false
        AppHelper.washCarAtHomeSelectedData = null
    }

    /** Opens a screen; the screens opened before it are closed, so only its texts are found. */
    private fun <A : Activity> open(type: Class<A>, intent: Intent): A {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** The next screen the app opens of [type] (other intents, such as permission requests, are passed over). */
    private fun awaitScreen(type: Class<*>): Intent {
        var intent: Intent? = null
        val seen = mutableListOf<String?>()
        try {
            waitFor { nextStarted()?.also { seen += it.component?.className ?: it.action }?.takeIf { it.component?.className == type.name }?.also { intent = it } != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("no ${type.simpleName}; started $seen; toast ${ShadowToast.getTextOfLatestToast()}")
        }
        return intent!!
    }

    private fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String, substring: Boolean = false) = try { waitFor(30_000) { shows(text, substring) } } catch (e: IllegalStateException) {
        val texts = compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().flatMap { root ->
            fun walk(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                (n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList<String>()) + n.children.flatMap(::walk)
            walk(root)
        }
        throw AssertionError("no '$text' in $texts; toast ${ShadowToast.getTextOfLatestToast()}")
    }

    private fun click(text: String, substring: Boolean = false) {
        awaitText(text, substring)
        compose.onAllNodesWithText(text, substring)[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Signs in as the seed user through the splash, which loads the profile; MainActivity then loads the saved address. */
    private fun signedInMain(): MainActivity {
        prefs.saveLanguage(Language())
        prefs.saveFirstTime()
        prefs.saveUserToken("test-token-1")
        launch(SplashActivity::class.java)
        val main = open(MainActivity::class.java, awaitScreen(MainActivity::class.java))
        waitFor { AppHelper.isLocationSelected }
        return main
    }

    /** The first day after today on which both stations work (Bubble Team closes on Fridays). */
    private fun washDate(): LocalDate {
        val tomorrow = LocalDate.now(ZoneId.of("Asia/Kuwait")).plusDays(1)
        return if (tomorrow.dayOfWeek == DayOfWeek.FRIDAY) tomorrow.plusDays(1) else tomorrow
    }

    /** The wash day as its chip names it (Robolectric's clock is not today's, so no chip reads Today or Tomorrow). */
    private fun washDay() = washDate().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)

    /** The order screen for a Sedan, as the wash tab's car type opens it for a signed-in user. */
    private fun sedanOrderScreen(): Intent = signedInMain().let { NavigationRoute.openWashHomeTypeAndService().putExtra("carTypeId", 1) }

    /** Opens [orderScreen], picks Sedan (unless it came picked), [service], the wash day and 9 - 11 AM; returns the stations screen. */
    private fun pickSlot(service: String = "Exterior wash", orderScreen: () -> Intent = ::sedanOrderScreen): CarWashHomeBranchListActivity {
        val intent = orderScreen()
        open(CarWashHomeOrderScreenActivity::class.java, intent)
        if (!intent.hasExtra("carTypeId")) click("Sedan")
        click(service)
        click(washDay())
        click("9 - 11 AM", substring = true)
        click(app.getString(R.string.show_available_stations))
        return open(CarWashHomeBranchListActivity::class.java, awaitScreen(CarWashHomeBranchListActivity::class.java))
    }

    /** Scrolls the stations' lists until [text] is composed. */
    private fun scrollTo(text: String) = waitFor {
        compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().indices.any { list ->
            runCatching { compose.onAllNodes(hasScrollToIndexAction())[list].performScrollToNode(hasText(text)) }.isSuccess
        }
    }

    /** Picks Bubble Team for the slot and goes on to the checkout screen. */
    private fun checkout(service: String, orderScreen: () -> Intent = ::sedanOrderScreen): CarWashHomeCheckoutActivity {
        pickSlot(service, orderScreen)
        scrollTo("Bubble Team - Jabriya")
        click("Bubble Team - Jabriya")
        click(app.getString(R.string.checkout))
        return open(CarWashHomeCheckoutActivity::class.java, awaitScreen(CarWashHomeCheckoutActivity::class.java))
    }

    private fun redeem(code: String) {
        click(app.getString(R.string.add_voucher))
        waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        click(app.getString(R.string.redeem))
    }

    /** The backend's own view of a wash order (wash-home-orders/{id}), as the app reads it. */
    private fun storedOrder(id: Int): JsonObject {
        val connection = URL("${BackendServer.baseUrl}wash-home-orders/$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer test-token-1")
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonObject("data")
    }

    /** Confirmation, then its order details button; returns the id of the order the app placed. */
    private fun confirmedOrderId(): Int {
        open(OrderConfirmationActivity::class.java, awaitScreen(OrderConfirmationActivity::class.java))
        click(app.getString(R.string.order_details))
        return awaitScreen(AllOrderDetailsActivity::class.java).getIntExtra("orderId", -1)
    }

    @Test
    fun washTabShowsCarTypesAndLastOrdersAndOpensTheOrderScreen() {
        val main = signedInMain()
        main.findViewById<View>(R.id.navigation_wash)!!.performClick()
        awaitText("SUV")
        awaitText("Exterior wash - Sedan")
        awaitText("Shine Wash")
        click("Sedan")
        assertEquals(1, awaitScreen(CarWashHomeOrderScreenActivity::class.java).getIntExtra("carTypeId", -1))
    }

    @Test
    fun orderScreenForAHomeWashPackageKeepsCarTypePackageDayAndHour() {
        signedInMain()
        // what the home tab's wash package opens: its car type and service
        open(CarWashHomeOrderScreenActivity::class.java, NavigationRoute.openWashHomeTypeAndService().putExtra("carTypeId", 1).putExtra("serviceId", 2))
        awaitText("What Full wash includes")
        click(washDay())
        click("9 - 11 AM", substring = true)
        click(app.getString(R.string.show_available_stations))
        awaitScreen(CarWashHomeBranchListActivity::class.java)
        val picked = AppHelper.washCarAtHomeSelectedData!!
        assertEquals(listOf("Sedan", "Full wash"), listOf(picked.selectedCarType.name["en"], picked.selectedService.name["en"]))
        assertEquals(1 to 1, picked.selectedTimeSlot.slotId to picked.defaultAddress.id)
    }

    @Test
    fun aFullStationIsRetimedToAnotherHourAndItsPickedExtraReachesTheCheckout() {
        // another customer's booking fills Bubble Team's one station at the wash day's 9 - 11 AM
        BackendServer.state!!.washOrders += j("id" to 900, "userId" to 2, "branchId" to 2, "slotId" to 1,
            "orderDate" to fmt(washDate()), "isOffer" to false, "createdAt" to fmt(now()))
        pickSlot()
        awaitText("Shine Wash - Salmiya") // sponsored, free at 9 - 11 AM
        awaitText(app.getString(R.string.first_available_date_title)) // the full one, among the unavailable
        click("Bubble Team - Jabriya")
        awaitText(app.getString(R.string.select_time))
        click(washDay())
        click("11 - 1 PM", substring = true)
        click(app.getString(R.string.apply_text))
        // the lists reload for 11 AM - 1 PM, where Bubble Team is free and stays picked with its extras
        awaitText("Tyre shine")
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Tyre shine")))[0].performClick()
        awaitText(3.5f.formatPriceWithCurrencyLtr("KWD")) // 2.500 and the 1.000 extra
        click(app.getString(R.string.checkout))
        open(CarWashHomeCheckoutActivity::class.java, awaitScreen(CarWashHomeCheckoutActivity::class.java))
        awaitText("Tyre shine x1")
        assertEquals(2, AppHelper.washCarAtHomeSelectedData!!.selectedTimeSlot.slotId)
    }

    @Test
    fun theFreeWashOfferOpensTheCheapestPackageAsAGiftThatAWrongCouponKeepsAndTheOrderIsFree() {
        // four more paid washes done this week: with the seed's one, five earn a free wash
        val done = BackendServer.state!!.washOrders.single()
        (1..4).forEach { day ->
            BackendServer.state!!.washOrders += done.deepCopy().apply { addProperty("id", 900 + day); addProperty("orderDate", fmt(now().toLocalDate().minusDays(day.toLong()))) }
        }
        checkout("Exterior wash") {
            signedInMain().findViewById<View>(R.id.navigation_wash)!!.performClick()
            val free = app.getString(R.string.get_a_free_wash_now)
            waitFor { shows(app.getString(R.string.wash_now)) && compose.onAllNodesWithText(free).fetchSemanticsNodes().size == 1 }
            click(free)
            awaitScreen(CarWashHomeOrderScreenActivity::class.java).also { assertTrue(it.getBooleanExtra("fromGift", false)) }
        }
        awaitText("Free wash offer")
        redeem("NOPE") // the summary is loaded again, still as a gift
        waitFor { ShadowToast.getTextOfLatestToast() == "This coupon code is not valid" }
        repeat(10) { tick() }
        waitFor { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        assertTrue(shows("Free wash offer"))
        click(app.getString(R.string.submit_order))
        val order = storedOrder(confirmedOrderId())
        assertEquals(0.0, order["totalAmount"].asDouble, 0.0)
        assertTrue(BackendServer.state!!.washOrders.last()["isOffer"].asBoolean)
    }

    /** Taps the row of the area sheet's list that shows [area]. */
    private fun pickArea(form: AddEditAddressActivity, area: String) {
        var row: View? = null
        waitFor {
            val sheet = form.supportFragmentManager.findFragmentByTag("Select Area") as? DialogFragment
            row = sheet?.dialog?.findViewById<RecyclerView>(R.id.parentRecyclerView)?.children?.firstOrNull { it.findViewById<TextView>(R.id.txt_area_name)?.text.toString() == area }
            row != null
        }
        row!!.performClick()
    }

    @Test
    fun theAreaPickedForTheSavedAddressIsTheOneTheWashOrderUses() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        checkout("Exterior wash") {
            sedanOrderScreen().also {
                val addresses = open(UserAddressesActivity::class.java, NavigationRoute.openAddresses()).findViewById<RecyclerView>(R.id.recycler_addresses)!!
                waitFor { addresses.childCount > 0 }
                addresses.getChildAt(0).performClick()
                val form = open(AddEditAddressActivity::class.java, awaitScreen(AddEditAddressActivity::class.java))
                // the areas come from the backend while the form opens
                waitFor { form.supportFragmentManager.findFragmentByTag("Select Area") != null || form.findViewById<View>(R.id.txt_area)!!.performClick() && false }
                pickArea(form, "Hawalli")
                pickArea(form, "Jabriya")
                form.findViewById<View>(R.id.btn_save)!!.performClick()
                waitFor { form.isFinishing }
            }
        }
        click(app.getString(R.string.submit_order))
        assertEquals("Jabriya", storedOrder(confirmedOrderId()).getAsJsonObject("userAddress")["areaName"].asString)
    }

    @Test
    fun checkoutWithAWrongThenAValidCouponPaysFromTheWalletAndShowsInMyOrders() {
        checkout("Exterior wash")
        awaitText("Bubble Team - Jabriya")
        redeem("NOPE")
        waitFor { ShadowToast.getTextOfLatestToast() == "This coupon code is not valid" }
        redeem("WELCOME10")
        awaitText("Coupon WELCOME10")
        click(app.getString(R.string.submit_order))
        val order = storedOrder(confirmedOrderId())
        assertEquals("Bubble Team", order.getAsJsonObject("storeName")["en"].asString)
        assertEquals(listOf(1, 1), listOf(order.getAsJsonObject("washService")["id"].asInt, order.getAsJsonObject("carType")["id"].asInt))
        assertEquals(0.0, order["totalAmount"].asDouble, 0.0) // 2.500 less 10%, all from the wallet
    }

    @Test
    fun couponAndWalletLowerTheTotalAndTheRestIsPaidOnline() {
        val checkout = checkout("Premium detailing")
        awaitText(2.5f.formatPriceWithCurrencyLtr("KWD")) // 15.000 less the wallet's 12.500
        redeem("WELCOME10")
        awaitText(1f.formatPriceWithCurrencyLtr("KWD")) // 10% off 15.000, then the wallet
        click("KNET")
        click(app.getString(R.string.submit_order))
        val paymentIntent = awaitScreen(PaymentWebViewActivity::class.java)
        val payment = Robolectric.buildActivity(PaymentWebViewActivity::class.java, paymentIntent).setup().get()
        val page = URL(payment.paymentLink).readText()
        val pay = URL(Regex("href=\"([^\"]+/pay)\"").find(page)!!.groupValues[1]).openConnection() as HttpURLConnection
        pay.instanceFollowRedirects = false
        val webView = payment.findViewById<WebView>(R.id.web_view)!!
        shadowOf(webView).webViewClient.onPageStarted(webView, pay.getHeaderField("Location"), null)
        val paid = shadowOf(payment)
        shadowOf(checkout).receiveResult(paymentIntent, paid.resultCode, paid.resultIntent)
        val order = storedOrder(confirmedOrderId())
        assertEquals(1.0, order["totalAmount"].asDouble, 0.0)
        assertEquals(0.0, order["remainingAmount"].asDouble, 0.0)
        assertTrue(order["tranId"].asString.startsWith("TRN"))
    }
}
