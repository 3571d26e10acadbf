package com.dorverex.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import com.dorverex.user.data.models.filters.FilterAppliedData
import com.google.gson.Gson
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.spot_rental.filter.FiltersActivity
import org.joda.time.DateTime
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.local.models.CarRentalListSelectedData
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.favorite.FavoriteActivity
import com.dorverex.user.ui.screens.order_confirmation.OrderConfirmationActivity
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsActivity
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import com.dorverex.user.ui.screens.spot_rental.cardetails.CarDetailsActivity
import com.dorverex.user.ui.screens.spot_rental.checkout.RentCarCheckoutActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.dorverex.user.ui.screens.verification.AttachmentVerificationActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Renting a car: the cars tab, filters, favourites, car details, checkout, online payment and confirmation. */
@Config(qualifiers = "w411dp-h2400dp") // the whole car list on screen
class RentalJobsTest : ScreensTest() {
    override fun tick() {
        Snapshot.sendApplyNotifications()
        super.tick()
    }

    private fun nodes(text: String) = compose.onAllNodesWithText(text, substring = true)

    private fun SemanticsNodeInteractionCollection.shown() = fetchSemanticsNodes().isNotEmpty()

    /** Taps a node as its click handler receives it, wherever its screen has scrolled. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun exactly(text: String) = compose.onAllNodesWithText(text)

    private fun awaitText(text: String) = waitFor { nodes(text).shown() }

    /** Signs in as the seed user (or starts as a guest) through the app's start; returns the main screen's Intent it reaches. */
    private fun signIn(token: String? = "test-token-1"): Intent {
        getKoin().get<SharedPreferenceManager>().apply {
            saveLanguage(Language())
            saveFirstTime()
            token?.let(::saveUserToken)
        }
        launch(SplashActivity::class.java)
        return awaitStarted()
    }

    /** A request to the backend replacement as the seed user, its data as JSON. */
    private fun backend(path: String, method: String = "GET"): JsonObject {
        val connection = URL(BackendServer.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer test-token-1")
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    private val orders get() = BackendServer.state!!.orders

    private fun favouriteIds() = backend("user-favorites").getAsJsonArray("data").map { it.asJsonObject["id"].asInt }

    @Test
    fun favouritesListTheBackendsCarsAndRemovingOneRemovesItThere() {
        signIn()
        val favourites = launch(FavoriteActivity::class.java, NavigationRoute.openFavorite())
        val list = favourites.findViewById<RecyclerView>(R.id.recycler_favorites)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_favorite)!!.performClick()
        waitFor { favouriteIds().isEmpty() }
        waitFor { favourites.findViewById<View>(R.id.layout_no_favorite)!!.visibility == View.VISIBLE }
    }

    @Test
    fun carDetailsShowTheCarAndTheStoreRequirementsBeforeCheckout() {
        signIn()
        bookNow()
        awaitText("Toyota Camry")
        awaitText(30f.formatPriceWithCurrencyLtr("KWD")) // 3 days at 10 a day
        awaitText("Salmiya branch")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.store_requirements), dialog.findViewById<TextView>(R.id.txt_title)!!.text.toString())
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.recycler_requirements)!!.adapter!!.itemCount)
        assertEquals(RentCarCheckoutActivity::class.java.name, proceed().component!!.className)
        assertEquals(3, AppHelper.carRentalDetailsSelectedData!!.totalRentalDays)
    }

    @Test
    fun aRentalShorterThanTheDeliveringBranchsMinimumOffersNoDelivery() {
        signIn()
        // the car list's choice of the Camry for one day, then its plain intent: Salmiya delivers from 2 days, the Airport branch never
        AppHelper.carRentalListSelectedData = CarRentalListSelectedData(DateTime.now(), DateTime.now().plusDays(1), 1, 1)
        launch(CarDetailsActivity::class.java, Intent(app, CarDetailsActivity::class.java))
        awaitText(app.getString(R.string.branch_provides_a_delivery_option_for_renting_the_car_for_a_minimum_of_x_days, "Salmiya branch", "2"))
        assertFalse(nodes(app.getString(R.string.delivery_options)).shown())
    }

    @Test
    fun carsTabSetsDatesAndDaysPagesTheListMarksAFavouriteAndOpensACar() {
        openCarsTab()
        awaitText("BMW M4 2024") // four cars a page: the fifth comes when the list's end is reached
        awaitText(10f.formatPriceWithCurrencyLtr("KWD")) // the Camry's day price for the 3 days asked
        // pickup tomorrow (today when tomorrow ends its month), return some days later in the same month
        val tomorrow = DateTime.now().plusDays(1)
        val pickup = if (tomorrow.dayOfMonth == tomorrow.dayOfMonth().maximumValue) DateTime.now() else tomorrow
        val days = minOf(4, pickup.dayOfMonth().maximumValue - pickup.dayOfMonth)
        nodes(" - ").onFirst().tap()
        awaitText(app.getString(R.string.pickup_in))
        nodes(app.getString(R.string.pickup_in)).onLast().tap()
        val pickupDay = pickup.toFormattedString("d MMM, yyyy")
        awaitText(pickupDay)
        nodes(pickupDay).onLast().tap()
        nodes(app.getString(R.string.return_in)).onLast().tap()
        val returnDay = pickup.plusDays(days).toFormattedString("d MMM, yyyy")
        awaitText(returnDay)
        nodes(returnDay).onLast().tap()
        waitFor { exactly("$days Days").shown() }
        exactly("$days Days").onLast().tap()
        awaitText("5  Days")
        compose.onNode(hasSetTextAction()).performTextReplacement("0")
        awaitText(app.getString(R.string.day_cannot_be_zero_or_negative))
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        awaitText(app.getString(R.string.please_enter_a_valid_day))
        exactly("5  Days").onLast().tap()
        nodes(app.getString(R.string.submit)).onLast().tap()
        waitFor { exactly("5 Days").shown() }
        nodes(app.getString(R.string.submit)).onLast().tap()
        awaitText(pickup.toFormattedString("EEE MMM d") + " - " + pickup.plusDays(5).toFormattedString("EEE MMM d"))

        awaitText("Toyota Land Cruiser 2023") // the list reloads for the new dates
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Toyota Land Cruiser 2023"))).tap()
        waitFor { favouriteIds() == listOf(1, 2) }

        nodes("Toyota Camry 2024").onLast().tap()
        assertEquals(CarDetailsActivity::class.java.name, startedScreen().component!!.className)
        assertEquals(listOf(5, 1), AppHelper.carRentalListSelectedData!!.let { listOf(it.totalRentalDays, it.selectedCarId) })
    }

    @Test
    fun filtersByBrandShowOnlyItsCarsAndClearingShowsAllAgain() {
        val main = openCarsTab()
        fun filter(choose: () -> Unit) {
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(" - ", substring = true))).onFirst().tap()
            val filters = startedScreen()
            val screen = launch(FiltersActivity::class.java, filters)
            awaitFilters()
            choose()
            applyFilters(screen)
            shadowOf(main).receiveResult(filters, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            close(screen) // its nodes would stand beside the next filter screen's
        }
        filter {
            nodes(app.getString(R.string.car_brands)).onLast().tap()
            waitFor { exactly("Nissan").shown() }
            exactly("Nissan").onLast().tap()
            exactly(app.getString(R.string.apply_text)).onLast().tap()
        }
        awaitText("Nissan Patrol 2024")
        waitFor { !nodes("Toyota").shown() }
        filter { exactly(app.getString(R.string.reset)).onLast().tap() }
        awaitText("Toyota Camry 2024")
    }

    /** The filter screen has its lists and shows no loader: its buttons do nothing while it loads. */
    private fun awaitFilters() =
        waitFor { exactly("SUV").shown() && !compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).shown() }

    /** Apply does nothing while the filter lists or the price range of a new choice load: tap it until the screen closes. */
    private fun applyFilters(screen: FiltersActivity) =
        waitFor { exactly(app.getString(R.string.apply_filters)).onLast().tap(); screen.isFinishing }

    private fun openCarsTab(): MainActivity {
        val main = launch(MainActivity::class.java, signIn())
        main.findViewById<View>(R.id.navigation_cars)!!.performClick()
        awaitText("Toyota Camry 2024")
        return main
    }

    /** The next screen the app started (the permission requests the main screen makes are not screens). */
    private fun startedScreen(): Intent = generateSequence { awaitStarted() }.first { it.component != null }

    @Test
    fun aGuestIsSentToLoginAndAUserWithoutALicenceToVerification() {
        signIn(token = null)
        bookNow()
        assertEquals(AuthActivity::class.java.name, proceed().component!!.className)

        signIn()
        val seedUser = BackendServer.state!!.users.first { it["id"].asInt == 1 }
        seedUser.add("media", JsonArray().apply { seedUser.getAsJsonArray("media").filter { it.asJsonObject["type"].asString != "drivingLicense" }.forEach(::add) })
        openCheckout()
        awaitText(app.getString(R.string.upload_attachment))
        nodes(app.getString(R.string.upload_attachment)).onLast().tap()
        assertEquals(AttachmentVerificationActivity::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun aCouponLowersTheTotalAndACashOrderIsStoredAndConfirmed() {
        signIn()
        gulfRent()
        openCheckout()
        awaitText(17.5f.formatPriceWithCurrencyLtr("KWD")) // 3 days at 10, less the wallet's 12.5
        redeem("NOPE")
        waitFor { ShadowToast.getTextOfLatestToast() == "This coupon code is not valid" }
        redeem("RENT20")
        awaitText(11.5f.formatPriceWithCurrencyLtr("KWD")) // 20% off the 30
        nodes("Cash").onLast().tap()
        val confirmation = submitOrder()
        assertEquals(OrderConfirmationActivity::class.java.name, confirmation.component!!.className)
        val order = orders.last()
        assertEquals(listOf(1, 2, 3, "offline"), listOf(order["userId"].asInt, order["couponId"].asInt, order["numOfDays"].asInt, order["paymentType"].asString))
        // the confirmation shows the order's number and opens the order in my orders
        launch(OrderConfirmationActivity::class.java, confirmation)
        awaitText("R%06d".format(order["id"].asInt))
        nodes(app.getString(R.string.order_details)).onLast().tap()
        val details = generateSequence { awaitStarted() }.first { it.component?.className == AllOrderDetailsActivity::class.java.name }
        assertEquals(order["id"].asInt, details.getIntExtra("orderId", -1))
    }

    @Test
    fun payingOnlineAfterAFailedPaymentPlacesThePaidOrderAndShowsConfirmation() {
        signIn()
        gulfRent()
        val checkout = openCheckout()
        nodes("KNET").onLast().tap()
        payOnline(checkout, "cancel")
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.payment_error_description) }
        assertEquals(2, orders.size)
        payOnline(checkout, "pay")
        assertEquals(OrderConfirmationActivity::class.java.name, awaitStarted().component!!.className)
        val order = orders.last()
        assertEquals(listOf(3, "online", true), listOf(orders.size, order["paymentType"].asString, order["tranId"].asString.startsWith("TRN")))
    }

    // ---- rules ----

    @Test
    fun aBranchClosedOnThePickupDayOffersItsNextOpenDayAndTheOrderTakesIt() {
        signIn()
        gulfRent(closedToday = true)
        openCheckout()
        nodes("Cash").onLast().tap()
        waitFor {
            runCatching { nodes(app.getString(R.string.submit_order)).onLast().tap() }
            nodes(app.getString(R.string.branch_is_closed)).shown()
        }
        nodes(app.getString(R.string.proceed)).onLast().tap()
        assertEquals(OrderConfirmationActivity::class.java.name, awaitStarted().component!!.className)
        val order = orders.last()
        assertEquals(listOf(DateTime.now().plusDays(1).toFormattedString("yyyy-MM-dd"), 3), listOf(order["start"].asString.take(10), order["numOfDays"].asInt))
    }

    /**
     * Gulf Rent, the Camry's store, takes orders from this moment on around the clock, or is closed all of today (the
     * seed's hours and its lead time would send orders placed late in the day or on a Friday to the next open day).
     */
    private fun gulfRent(closedToday: Boolean = false) = BackendServer.state!!.run {
        config("min_order_start")!!.addProperty("min_order_start", 0)
        stores.first { it["id"].asInt == 1 }.apply {
            addProperty("open24hours", !closedToday)
            addProperty("from", "00:00")
            addProperty("to", "23:59")
            add("closedDays", JsonArray().apply { if (closedToday) add(DateTime.now().dayOfWeek % 7) }) // Sunday is 0
        }
    }

    @Test
    fun checkoutTotalAddsTheDeliveryFeeAndTakesOffTheCouponAndTheWallet() {
        signIn()
        val details = launch(CarDetailsActivity::class.java, Intent(app, CarDetailsActivity::class.java).putExtra("carId", 1))
        waitFor { compose.onAllNodes(isToggleable()).shown() }
        compose.onAllNodes(isToggleable())[0].tap() // delivery to the user's address
        openCheckout(opened = true)
        awaitText(22.5f.formatPriceWithCurrencyLtr("KWD")) // 3 days at 10 and delivery 5, less the wallet's 12.5
        close(details)
        compose.onAllNodes(isToggleable())[0].tap() // the checkout's own delivery switch: off, and on again
        awaitText(17.5f.formatPriceWithCurrencyLtr("KWD"))
        compose.onAllNodes(isToggleable())[0].tap()
        awaitText(22.5f.formatPriceWithCurrencyLtr("KWD"))
        redeem("RENT20")
        awaitText(15.5f.formatPriceWithCurrencyLtr("KWD")) // 20% off the 35 before the wallet
    }

    @Test
    fun filterQueryCarriesTheChosenIdsAndThePriceRangeOfTheirCars() {
        signIn()
        val chosen = FilterAppliedData(selectedCarTypesIds = listOf(2), selectedBrandsIds = listOf(1, 2), selectedStoresIds = listOf(1), numOfDays = 3)
        val screen = launch(FiltersActivity::class.java, Intent(app, FiltersActivity::class.java).putExtra("filterAppliedData", Gson().toJson(chosen)))
        awaitFilters()
        applyFilters(screen)
        // of the SUVs of Toyota and Nissan in Gulf Rent only the Land Cruiser is left: 22 a day
        assertEquals("companyIds=1,2&typeIds=2&storeIds=1&priceFrom=22&priceTo=22", shadowOf(screen).resultIntent.getStringExtra("path"))
    }

    @Test
    fun filtersOpenedAgainKeepTheAppliedPriceRange() {
        signIn()
        val range = backend("cars/list/price?numOfDays=3").getAsJsonObject("data")
        val applied = FilterAppliedData(minPrice = range["minPrice"].asInt + 1, maxPrice = range["maxPrice"].asInt - 1, numOfDays = 3)
        val screen = launch(FiltersActivity::class.java, Intent(app, FiltersActivity::class.java).putExtra("filterAppliedData", Gson().toJson(applied)))
        awaitFilters()
        applyFilters(screen)
        assertEquals("priceFrom=${applied.minPrice}&priceTo=${applied.maxPrice}", shadowOf(screen).resultIntent.getStringExtra("path"))
    }

    /**
     * Robolectric's WebView loads nothing: fetch the replacement's payment page the app opened, follow its [link] (pay or
     * cancel), hand the redirect URL to the app's own WebViewClient and give the web view's result back to [opener].
     */
    private fun payOnline(opener: Activity, link: String) {
        val intent = submitOrder()
        assertEquals(PaymentWebViewActivity::class.java.name, intent.component!!.className)
        val web = launch(PaymentWebViewActivity::class.java, intent)
        val page = URL(intent.getStringExtra("paymentLink")).readText()
        val follow = (URL(Regex("href=\"([^\"]+/$link)\"").find(page)!!.groupValues[1]).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        shadowOf(webView).webViewClient.onPageStarted(webView, follow.getHeaderField("Location"), null)
        assertTrue(web.isFinishing)
        shadowOf(opener).receiveResult(intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
    }

    /**
     * Taps Submit order until the checkout opens the next screen; a tap before the chosen payment method reached the
     * screen's state only shows the select-a-payment-method message.
     */
    private fun submitOrder(): Intent {
        val submit = nodes(app.getString(R.string.submit_order))
        waitFor {
            // once a screen is started no further tap; the button is gone while it shows its loader
            if (shadowOf(app).peekNextStartedActivity() == null) runCatching { submit.onLast().tap() }
            shadowOf(app).peekNextStartedActivity() != null
        }
        return nextStarted()!!
    }

    private fun bookNow(opened: Boolean = false) {
        if (!opened) launch(CarDetailsActivity::class.java, Intent(app, CarDetailsActivity::class.java).putExtra("carId", 1))
        awaitText(app.getString(R.string.book_now))
        waitFor {
            nodes(app.getString(R.string.book_now)).onLast().performClick()
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
    }

    /**
     * Taps the store requirements' proceed until a screen starts and returns its Intent: while the branches' details still
     * load, proceeding only asks to wait, and a user taps again.
     */
    private fun proceed(): Intent {
        val button = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_proceed)!!
        var started: Intent? = null
        waitFor { button.performClick(); nextStarted()?.also { started = it } != null }
        return started!!
    }

    /** From the Camry's details through the store requirements to its checkout, loaded. */
    private fun openCheckout(opened: Boolean = false): RentCarCheckoutActivity {
        bookNow(opened)
        val checkout = launch(RentCarCheckoutActivity::class.java, proceed())
        awaitText("Cash")
        return checkout
    }

    private fun redeem(code: String) {
        nodes(app.getString(R.string.add_voucher)).onLast().tap()
        awaitText(app.getString(R.string.redeem))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(code)
        nodes(app.getString(R.string.redeem)).onLast().tap()
    }
}
