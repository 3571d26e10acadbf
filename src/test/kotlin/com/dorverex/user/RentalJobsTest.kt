package com.dorverex.user

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import backend.BackendServer
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.ui.screens.auth.AuthActivity
import com.dorverex.user.ui.screens.favorite.FavoriteActivity
import com.dorverex.user.ui.screens.main.MainActivity
import com.dorverex.user.ui.screens.order.order_details.AllOrderDetailsActivity
import com.dorverex.user.ui.screens.order_confirmation.OrderConfirmationActivity
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import com.dorverex.user.ui.screens.spot_rental.cardetails.CarDetailsActivity
import com.dorverex.user.ui.screens.spot_rental.checkout.RentCarCheckoutActivity
import com.dorverex.user.ui.screens.spot_rental.filter.FiltersActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.dorverex.user.ui.screens.verification.AttachmentVerificationActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Renting a car: the cars tab, filters, favourites, car details, checkout, online payment and confirmation. */
class RentalJobsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    private fun nodes(text: String) = compose.onAllNodesWithText(text, substring = true)

    private fun SemanticsNodeInteractionCollection.shown() = fetchSemanticsNodes().isNotEmpty()

    private fun awaitText(text: String) = waitFor { nodes(text).shown() }

    private fun exactly(text: String) = compose.onAllNodesWithText(text)

    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = true))

    /** Signs in as the seed user through the app's start; returns the main screen's Intent it reaches. */
    private fun signIn(): Intent {
        getKoin().get<SharedPreferenceManager>().apply {
            saveLanguage(Language())
            saveFirstTime()
            saveUserToken("test-token-1")
        }
        launch(SplashActivity::class.java)
        return awaitStarted()
    }

    private fun signedInMain() = launch(MainActivity::class.java, signIn())

    @Test
    fun checkoutTotalAddsTheDeliveryFeeAndTakesOffTheCouponAndTheWallet() {
        signIn()
        launch(CarDetailsActivity::class.java, Intent(app, CarDetailsActivity::class.java).putExtra("carId", 1))
        waitFor { compose.onAllNodes(isToggleable()).shown() }
        compose.onAllNodes(isToggleable())[0].performClick() // delivery to the user's address
        openCheckout(opened = true)
        // 3 days at 10, delivery 5, less the wallet's 12.5
        awaitText(22.5f.formatPriceWithCurrencyLtr("KWD"))
        redeem("RENT20")
        // 20% off the 35 before the wallet
        awaitText(15.5f.formatPriceWithCurrencyLtr("KWD"))
    }

    /** A request to the backend replacement as the seed user, its data as JSON. */
    private fun backend(path: String, method: String = "GET"): JsonObject {
        val connection = URL(BackendServer.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer test-token-1")
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    private fun favouriteIds() = backend("user-favorites").getAsJsonArray("data").map { it.asJsonObject["id"].asInt }

    @Test
    fun carsTabSetsDatesAndDaysPagesTheListMarksAFavouriteAndOpensACar() {
        val main = signedInMain()
        main.findViewById<View>(R.id.navigation_cars)!!.performClick()
        awaitText("Toyota Camry 2024")
        // four cars a page: the fifth comes when the list's end is reached
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(3)
        waitFor { runCatching { scrollTo("BMW M4 2024") }.isSuccess }

        val pickup = DateTime.now().plusDays(1)
        nodes(" - ").onLast().performClick()
        nodes("Pick up in").onLast().performClick()
        nodes("Tomorrow").onLast().performClick()
        nodes("Return in").onLast().performClick()
        scrollTo(pickup.plusDays(4).toFormattedString("d MMM, yyyy"))
        nodes(pickup.plusDays(4).toFormattedString("d MMM, yyyy")).onLast().performClick()
        waitFor { exactly("4 Days").shown() }
        exactly("4 Days").onLast().performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("0")
        awaitText(app.getString(R.string.day_cannot_be_zero_or_negative))
        exactly("5  Days").onLast().performClick()
        nodes("Submit").onLast().performClick()
        waitFor { exactly("5 Days").shown() }
        nodes("Submit").onLast().performClick()
        awaitText(pickup.toFormattedString("EEE MMM d") + " - " + pickup.plusDays(5).toFormattedString("EEE MMM d"))

        awaitText("Toyota Land Cruiser 2023")
        scrollTo("Toyota Land Cruiser 2023")
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Toyota Land Cruiser 2023"))).performClick()
        waitFor { favouriteIds() == listOf(1, 2) }

        scrollTo("Toyota Camry 2024")
        nodes("Toyota Camry 2024").onLast().performClick()
        assertEquals(CarDetailsActivity::class.java.name, awaitStarted().component!!.className)
        assertEquals(5, AppHelper.carRentalListSelectedData!!.totalRentalDays)
        assertEquals(1, AppHelper.carRentalListSelectedData!!.selectedCarId)
    }

    @Test
    fun filtersByBrandShowOnlyItsCarsAndClearingShowsAllAgain() {
        val main = signedInMain()
        main.findViewById<View>(R.id.navigation_cars)!!.performClick()
        awaitText("Toyota Camry 2024")
        fun filter(choose: () -> Unit) {
            compose.onAllNodes(hasClickAction())[1].performClick() // the filter icon beside the dates
            val filters = awaitStarted()
            val screen = launch(FiltersActivity::class.java, filters)
            awaitText("Nissan")
            choose()
            nodes(app.getString(R.string.apply_filters)).onLast().performClick()
            waitFor { screen.isFinishing }
            shadowOf(main).receiveResult(filters, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        filter {
            nodes(app.getString(R.string.car_brands)).onLast().performClick()
            nodes("Nissan").onLast().performClick()
            nodes(app.getString(R.string.apply_text)).onLast().performClick()
        }
        awaitText("Nissan Patrol 2024")
        waitFor { !nodes("Toyota").shown() }
        filter { nodes(app.getString(R.string.reset)).onLast().performClick() }
        awaitText("Toyota Camry 2024")
    }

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
        dialog.findViewById<View>(R.id.btn_proceed)!!.performClick()
        assertEquals(RentCarCheckoutActivity::class.java.name, awaitStarted().component!!.className)
        assertEquals(3, AppHelper.carRentalDetailsSelectedData!!.totalRentalDays)
    }

    @Test
    fun checkoutSendsAGuestToLoginAndAUserWithoutLicenceToVerification() {
        bookNow()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_proceed)!!.performClick()
        assertEquals(AuthActivity::class.java.name, awaitStarted().component!!.className)

        signIn()
        backend("users/delete-single-media/3", "DELETE")
        openCheckout()
        nodes(app.getString(R.string.upload_attachment)).onLast().performClick()
        assertEquals(AttachmentVerificationActivity::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun checkoutAppliesACouponAndPlacesACashOrderOnTheBackend() {
        signIn()
        val ordersBefore = myOrders()
        openCheckout()
        redeem("NOPE")
        waitFor { ShadowToast.getTextOfLatestToast() == "This coupon code is not valid" }
        redeem("RENT20")
        awaitText("Coupon RENT20")
        nodes("Cash").onLast().performClick()
        nodes(app.getString(R.string.submit_order)).onLast().performClick()
        assertEquals(OrderConfirmationActivity::class.java.name, awaitStarted().component!!.className)
        assertEquals(ordersBefore + 1, myOrders())
    }

    @Test
    fun onlinePaymentFollowsThePaymentPageToSuccessAndPlacesThePaidOrder() {
        signIn()
        val ordersBefore = myOrders()
        val checkout = openCheckout()
        nodes("KNET").onLast().performClick()
        nodes(app.getString(R.string.submit_order)).onLast().performClick()
        val payment = awaitStarted()
        val webView = launch(PaymentWebViewActivity::class.java, payment)
        // Robolectric's WebView loads nothing: do the page's part and hand the app's client the redirect
        val page = URL(payment.getStringExtra("paymentLink")).readText()
        val pay = Regex("href=\"([^\"]+/pay)\"").find(page)!!.groupValues[1]
        val redirect = (URL(pay).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")
        val web = webView.findViewById<WebView>(R.id.webView)!!
        shadowOf(web).webViewClient.onPageStarted(web, redirect, null)
        assertTrue(webView.isFinishing)
        shadowOf(checkout).receiveResult(payment, shadowOf(webView).resultCode, shadowOf(webView).resultIntent)
        assertEquals(OrderConfirmationActivity::class.java.name, awaitStarted().component!!.className)
        assertEquals(ordersBefore + 1, myOrders())
    }

    @Test
    fun orderConfirmationShowsThePlacedOrderAndOpensItInMyOrders() {
        signIn()
        openCheckout()
        nodes("Cash").onLast().performClick()
        nodes(app.getString(R.string.submit_order)).onLast().performClick()
        val confirmation = awaitStarted()
        launch(OrderConfirmationActivity::class.java, confirmation)
        awaitText(app.getString(R.string.order_sent_successfully))
        awaitText("Cash")
        nodes(app.getString(R.string.order_details)).onLast().performClick()
        val opened = listOf(awaitStarted(), awaitStarted())
        assertEquals(MainActivity::class.java.name, opened[0].component!!.className)
        assertEquals(AllOrderDetailsActivity::class.java.name, opened[1].component!!.className)
        assertEquals((confirmation.getSerializableExtra("redirectOrder") as Pair<*, *>).second, opened[1].getIntExtra("orderId", -1))
    }

    private fun myOrders() = backend("all-orders").getAsJsonArray("data").size()

    private fun bookNow(opened: Boolean = false) {
        if (!opened) launch(CarDetailsActivity::class.java, Intent(app, CarDetailsActivity::class.java).putExtra("carId", 1))
        awaitText(app.getString(R.string.book_now))
        waitFor {
            nodes(app.getString(R.string.book_now)).onLast().performClick()
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
    }

    /** From the Camry's details through the store requirements to its checkout, loaded. */
    private fun openCheckout(opened: Boolean = false): RentCarCheckoutActivity {
        bookNow(opened)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_proceed)!!.performClick()
        val checkout = launch(RentCarCheckoutActivity::class.java, awaitStarted())
        awaitText("Cash")
        return checkout
    }

    private fun redeem(code: String) {
        nodes(app.getString(R.string.add_voucher)).onLast().performClick()
        awaitText(app.getString(R.string.redeem))
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(code)
        nodes(app.getString(R.string.redeem)).onLast().performClick()
    }
}
