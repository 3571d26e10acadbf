/*
 * Drives the app's order, wallet, credit-purchase and gift-code screens under Robolectric against
 * a local backend replacement at BackendServer.baseUrl, checking both what the screens show and
 * what the backend holds afterwards. Each test first signs in through the splash with a token
 * saved in shared preferences, then launches a screen, taps Compose nodes or views, and follows
 * the Intents the app starts. The api helper calls the backend directly with a bearer token, both
 * to set up data (bookRental, a pre-used gift code) and to verify results. Online payments go
 * through payOnline, which stands in for the web view and hands its result back to the opening
 * screen.
 */
package com.dorverex.user

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import backend.BackendServer
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.atoms.TCButton
import com.dorverex.user.ui.screens.credit_checkout.CheckoutForCreditActivity
import com.dorverex.user.ui.screens.credit_checkout.TCOrderConfirmationActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsActivity
import com.dorverex.user.ui.screens.order.order_list.OrderListActivity
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.dorverex.user.ui.screens.transactions.TransactionsActivity
import com.dorverex.user.ui.screens.wallet.WalletActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.format.DateTimeFormatter
import java.util.Locale

/** My orders, order details and extension, rating, the wallet, buying credit, transactions and gift codes. */
@Config(qualifiers = "w411dp-h1600dp")
class OrdersWalletJobsTest : ScreensTest() {
    /** Signs in as the app does for a returning user: the splash loads the profile and country, then opens main. */
    private fun signIn(token: String = "test-token-1") {
        // Language, first-time flag and token must all be saved before the splash launches so it
        // takes the returning-user path; reaching any screen other than MainActivity fails the
        // test.
        getKoin().get<SharedPreferenceManager>().apply { saveLanguage(Language()); saveFirstTime(); saveUserToken(token) }
        launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, awaitStarted(slow).component!!.className)
    }

    /**
     * Substring matching is the default, so "Rate" would also count longer texts containing it;
     * the rules test passes substring = false where exact counts matter.
     */
    private fun count(text: String, substring: Boolean = true) = compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().size

    private fun shows(text: String) = count(text) > 0

    /** The tests share the machine's cores: the app's answers get a long wait. */
    private val slow = 45_000L

    private fun waitForText(text: String) = waitFor(slow) { shows(text) }

    /**
     * Waits for the next Intent the app started, checks it targets type, then launches that screen
     * with the same Intent so its extras arrive; the Intent is returned too because receiveResult
     * needs it.
     */
    private fun <A : Activity> launchStarted(type: Class<A>): Pair<A, Intent> {
        val intent = awaitStarted(slow)
        assertEquals(type.name, intent.component!!.className)
        return launch(type, intent) to intent
    }

    /**
     * GET when body is null, POST with a JSON body otherwise; for status 400 and above the error
     * stream is read, so a rejected call still yields parsed JSON instead of throwing. The body
     * must be a JSON object.
     */
    private fun api(path: String, body: String? = null, token: String = "test-token-1"): JsonObject {
        val c = URL(BackendServer.baseUrl + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString((if (c.responseCode < 400) c.inputStream else c.errorStream).reader().readText()).asJsonObject
    }

    /** A rental from tomorrow for 3 days, booked cash on delivery (ends at day +4). */
    private fun bookRental(): Int = api("orders-new", """{"colorId":301,"start":"+1d","numOfDays":3,"paymentType":"offline","paymentMethodId":3}""")
        .getAsJsonObject("data").get("id").asInt

    /**
     * Formats a date relative to the backend's clock in the date list's pattern, with an English
     * locale so month names match whatever the default locale is; for the rental booked by
     * bookRental, day(4) is its end and day(5) the first day after it.
     */
    private fun day(plusDays: Long) = backend.now().toLocalDate().plusDays(plusDays).format(DateTimeFormatter.ofPattern("d MMM, yyyy", Locale.ENGLISH))

    /**
     * Robolectric's WebView loads nothing: fetch the replacement's payment page the app opened, follow its Pay link, hand
     * the redirect URL to the app's own WebViewClient and give the web view's result back to [opener].
     */
    private fun payOnline(opener: Activity) {
        val (web, intent) = launchStarted(PaymentWebViewActivity::class.java)
        // The app passes the payment page's address in the paymentLink extra.
        val page = URL(intent.getStringExtra("paymentLink")).readText()
        // Takes the first href ending in /pay; the !! fails the test if the page has none.
        val pay = (URL(Regex("href=\"([^\"]+/pay)\"").find(page)!!.groupValues[1]).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }
        // Redirects are turned off so the Location header itself, the address the page would move
        // to, can be handed to the app's client.
        val redirect = pay.getHeaderField("Location")
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        // Calling onPageStarted directly is what lets the app's WebViewClient react to the
        // redirect and finish the screen, as asserted next.
        shadowOf(webView).webViewClient.onPageStarted(webView, redirect, null)
        assertTrue(web.isFinishing)
        // Screens launched separately are not linked, so the web view's result code and data are
        // passed to opener by hand.
        shadowOf(opener).receiveResult(intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
    }

    /** Clickable nodes of the sheet that shows [title]. */
    private fun sheetButtons(title: String, matcher: SemanticsMatcher) = compose.onAllNodes(matcher and hasAnyAncestor(hasAnyDescendant(hasText(title))))

    // ---- jobs ----

    @Test
    fun myOrdersListByServiceTypeAndOpenAnOrder() {
        signIn()
        launch(OrderListActivity::class.java)
        waitForText("R000003")
        assertTrue(shows("W000004"))
        // The Car wash filter must hide rental R000003 but keep wash W000004, and the wait below
        // needs both conditions at once.
        compose.onNodeWithText("Car wash").performClick()
        waitFor(slow) { !shows("R000003") && shows("W000004") }
        compose.onNodeWithText("W000004", substring = true).performClick()
        val details = awaitStarted(slow)
        assertEquals(AllOrderDetailsActivity::class.java.name, details.component!!.className)
        // The order shown as W000004 reaches the details screen as orderId 4.
        assertEquals(4, details.getIntExtra("orderId", -1))
        launch(AllOrderDetailsActivity::class.java, details)
        waitForText("Exterior wash")
    }

    @Test
    fun extendARentalPayByKnetAndTheOrderEndsLater() {
        signIn()
        // The new order's id is kept to poll its end date at the end.
        val id = bookRental()
        launch(OrderListActivity::class.java)
        waitForText("Extend")
        compose.onNodeWithText("Extend").performClick()
        val (details, _) = launchStarted(AllOrderDetailsActivity::class.java)
        // The rental ends on day +4, so day +5 is the first extension choice; choosing it adds one
        // day.
        waitForText(day(5))
        compose.onNodeWithText(day(5)).performClick()
        waitForText("KNET")
        // One extra day is priced at 20.000.
        assertTrue(shows("20.000"))
        compose.onNodeWithText("KNET").performClick()
        compose.onNodeWithText("Submit").performClick()
        payOnline(details)
        // Polls until the backend's endOrderDate begins with the ISO date of day +5; startsWith
        // allows a time part after the date.
        waitFor(slow) { api("all-orders/$id").getAsJsonObject("data").get("endOrderDate").asString.startsWith(backend.now().toLocalDate().plusDays(5).toString()) }
    }

    @Test
    fun rateAFinishedWashOrderWithStarsAndAComment() {
        signIn()
        launch(OrderListActivity::class.java)
        waitForText("W000004")
        compose.onAllNodesWithText("Rate").onFirst().performClick()
        launchStarted(AllOrderDetailsActivity::class.java)
        val title = "How was your order?"
        waitForText(title)
        // Submit stays hidden until a star is chosen.
        assertEquals(0, count("Submit"))
        // Stars are found as Button-role nodes under an ancestor that also contains the sheet's
        // title, which keeps other screen buttons out; exactly 5 are expected.
        val stars = sheetButtons(title, SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        assertEquals(5, stars.fetchSemanticsNodes().size)
        // Index 3 is the fourth star.
        stars[3].performClick()
        waitForText("Write a review")
        compose.onNodeWithText("Write a review").performTextInput("Smooth pick-up")
        compose.onNodeWithText("Submit").performClick()
        waitForText("Thanks for your review")
        // Closes the thank-you sheet through its clickable node other than the Close sheet icon.
        sheetButtons("Thanks for your review", hasClickAction() and hasContentDescription("Close sheet").not()).onFirst().performClick()
        // Once rated, order 4's actionButton becomes JSON null, so the list no longer offers Rate
        // for it.
        waitFor(slow) { api("all-orders").getAsJsonArray("data").map { it.asJsonObject }.first { it.get("id").asInt == 4 }.get("actionButton").isJsonNull }
    }

    @Test
    fun walletShowsBalancePackagesBonusAndLeadsToTransactions() {
        signIn()
        launch(WalletActivity::class.java)
        waitForText("12.500 KWD")
        assertTrue(shows("Get a 10% bonus when you charge your account"))
        // Amounts are prefixed with the Unicode left-to-right embedding character, so the search
        // text must carry it too.
        assertTrue(shows("\u202A20 KWD") && shows("Add New Balance"))
        compose.onNodeWithText("Show all").performClick()
        assertEquals(TransactionsActivity::class.java.name, awaitStarted(slow).component!!.className)
    }

    @Test
    fun buyACreditPackageOnlineAndTheWalletShowsTheNewBalance() {
        signIn()
        val wallet = launch(WalletActivity::class.java)
        waitForText("\u202A20 KWD")
        compose.onNodeWithText("\u202A20 KWD", substring = true).performClick()
        val (checkout, _) = launchStarted(CheckoutForCreditActivity::class.java)
        waitForText("KNET")
        compose.onNodeWithText("KNET").performClick()
        checkout.findViewById<TCButton>(R.id.btn_pay)!!.performClick()
        payOnline(checkout)
        val (confirmation, _) = launchStarted(TCOrderConfirmationActivity::class.java)
        confirmation.findViewById<TCButton>(R.id.btn_balance_details)!!.performClick()
        assertEquals(WalletActivity::class.java.name, awaitStarted(slow).component!!.className)
        // 34.5 matches the starting 12.5 plus the 20 package and its 10% bonus of 2.
        assertEquals(34.5, api("users/balance").get("data").asDouble, 0.0005)
    }

    @Test
    fun transactionsListTheWalletHistory() {
        signIn()
        launch(TransactionsActivity::class.java)
        waitForText("Gift code GIFT-WELCOME")
        assertTrue(shows("Referral reward"))
    }

    @Test
    fun redeemAValidGiftCodeAddsToTheBalance() {
        signIn()
        val wallet = launch(WalletActivity::class.java)
        waitForText("12.500 KWD")
        compose.onNodeWithText("Redeem").performClick()
        // Lets the bottom sheet be added before it is looked up by its tag.
        tick()
        val sheet = wallet.supportFragmentManager.findFragmentByTag("GiftBottomSheet")!!.requireView()
        sheet.findViewById<EditText>(R.id.edt_gift_code)!!.setText("GIFT-5KD")
        sheet.findViewById<TCButton>(R.id.btn_redeem)!!.performClick()
        // The done layout becomes visible only after the backend has accepted the code.
        waitFor(slow) { sheet.findViewById<android.view.View>(R.id.layout_done)!!.isShown }
        assertTrue(sheet.findViewById<android.widget.TextView>(R.id.txt_content_done)!!.text.contains("5.000"))
        // 12.5 plus the 5.000 from GIFT-5KD.
        assertEquals(17.5, api("users/balance").get("data").asDouble, 0.0005)
    }

    // ---- rules ----

    @Test
    fun anOrdersButtonFollowsItsStateAndOnlyAnOfferedActionOpens() {
        signIn()
        bookRental()
        launch(OrderListActivity::class.java)
        waitForText("Extend")
        // upcoming rental: Extend; finished and unrated rental and wash: Rate; rated rental R000002: none
        assertEquals(1, count("Extend", substring = false))
        // The two Rate buttons are the finished unrated rental and wash; rated R000002 shows none.
        assertEquals(2, count("Rate", substring = false))
        // Opens rated order 2 directly with the rate_order action, bypassing the list; the rating
        // sheet must still not appear.
        launch(AllOrderDetailsActivity::class.java, Intent(app, AllOrderDetailsActivity::class.java)
            .putExtra("orderId", 2).putExtra("orderType", "spot-rental").putExtra("actionType", "rate_order"))
        waitForText("R000002")
        assertEquals(0, count("How was your order?"))
    }

    @Test
    fun withNoOrdersANewOrderStartsInTheChosenService() {
        signIn("test-token-due")
        launch(OrderListActivity::class.java)
        waitForText("No orders yet")
        compose.onNodeWithText("Car wash").performClick()
        // The wait may time out and its failure is ignored; it only gives the wash tab's load a
        // chance to replace the rental empty state before Make an order is awaited again.
        runCatching { waitFor(3_000) { !shows("Make an order") } } // the wash orders load
        waitForText("Make an order")
        compose.onNodeWithText("Make an order").performClick()
        val main = awaitStarted(slow)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The moveToOrder extra asks the main screen to start a new order.
        assertTrue(main.getBooleanExtra("moveToOrder", false))
    }

    @Test
    fun extensionOffersDaysAfterTheEndOnlyAndPricesTheNewLength() {
        signIn()
        bookRental()
        launch(OrderListActivity::class.java)
        waitForText("Extend")
        compose.onNodeWithText("Extend").performClick()
        launchStarted(AllOrderDetailsActivity::class.java)
        waitForText(day(5))
        // Day +4 is the current end, so it must not be offered; only later days are.
        assertEquals(0, count(day(4)))
        // Day +6 means 2 extra days beyond the end.
        compose.onNodeWithText(day(6)).performClick()
        // 5 days in all at 20.000 a day: 2 extra days
        waitForText("40.000")
    }

    @Test
    fun aBlockedUserOrAnUnpaidAmountStopsBuyingCredit() {
        signIn("test-token-blocked")
        fun tapPay(): ActivityController<CheckoutForCreditActivity> {
            // Built through a controller rather than launch so the first checkout can be destroyed
            // before the second one is built.
            val checkout = Robolectric.buildActivity(CheckoutForCreditActivity::class.java,
                Intent(app, CheckoutForCreditActivity::class.java).putExtra("type", "topUp")).setup()
            waitForText("KNET")
            compose.onNodeWithText("KNET").performClick()
            checkout.get().findViewById<TCButton>(R.id.btn_pay)!!.performClick()
            return checkout
        }
        val blocked = tapPay()
        waitFor(slow) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The blocked-user dialog must appear without any screen starting.
        assertNull(nextStarted())
        ShadowDialog.getLatestDialog().dismiss()
        // Destroying the first checkout leaves a single KNET node for the second one, since
        // onNodeWithText fails when several nodes match.
        blocked.pause().stop().destroy()

        // The second checkout runs as the user with an unpaid amount.
        getKoin().get<SharedPreferenceManager>().saveUserToken("test-token-due")
        tapPay()
        waitFor(slow) { ShadowToast.getTextOfLatestToast() == "You have a due amount to pay first" }
        assertNull(nextStarted())
    }

    @Test
    fun aWrongOrUsedGiftCodeShowsTheBackendsMessage() {
        signIn()
        // Redeeming GIFT-10KD beforehand raises the balance to 22.500 and makes that code already
        // used for the loop below.
        api("gifts/redeem", """{"code":"GIFT-10KD"}""")
        val wallet = launch(WalletActivity::class.java)
        waitForText("22.500 KWD")
        compose.onNodeWithText("Redeem").performClick()
        tick()
        val sheet = wallet.supportFragmentManager.findFragmentByTag("GiftBottomSheet")!!.requireView()
        val input = sheet.findViewById<TextInputLayout>(R.id.input_gift_code)!!
        for ((code, message) in listOf("NOPE" to "This gift code is not valid", "GIFT-10KD" to "This gift code has already been used")) {
            sheet.findViewById<EditText>(R.id.edt_gift_code)!!.setText(code)
            sheet.findViewById<TCButton>(R.id.btn_redeem)!!.performClick()
            // Each code's backend message must appear as the input's error text; the second code
            // reuses the same sheet after the first error.
            waitFor(slow) { input.error == message }
        }
    }
}
