package com.dorverex.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.ui.screens.favorite.FavoriteActivity
import com.dorverex.user.ui.screens.spot_rental.cardetails.CarDetailsActivity
import com.dorverex.user.ui.screens.spot_rental.checkout.RentCarCheckoutActivity
import com.dorverex.user.ui.screens.splash.SplashActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Renting a car: favourites and car details (the other rental jobs: see issue 10's report). */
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

    /** A request to the backend replacement as the seed user, its data as JSON. */
    private fun backend(path: String, method: String = "GET"): JsonObject {
        val connection = URL(BackendServer.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer test-token-1")
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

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
        launch(CarDetailsActivity::class.java, Intent(app, CarDetailsActivity::class.java).putExtra("carId", 1))
        awaitText(app.getString(R.string.book_now))
        waitFor {
            nodes(app.getString(R.string.book_now)).onLast().performClick()
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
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
}
