package com.dorverex.user

import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.dorverex.user.data.models.filters.FilterAppliedData
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import com.dorverex.user.ui.screens.spot_rental.filter.FiltersActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules the rental jobs rest on: the filter query and the payment result URLs. */
class RentalRulesTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    override fun tick() {
        compose.mainClock.advanceTimeBy(100)
        super.tick()
    }

    @Test
    fun filterQueryCarriesTheChosenIdsAndThePriceRangeOfTheirCars() {
        val chosen = FilterAppliedData(selectedCarTypesIds = listOf(2), selectedBrandsIds = listOf(1, 2), selectedStoresIds = listOf(1), numOfDays = 3)
        val screen = launch(FiltersActivity::class.java, Intent(app, FiltersActivity::class.java).putExtra("filterAppliedData", Gson().toJson(chosen)))
        waitFor { compose.onAllNodesWithText("Nissan").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(app.getString(R.string.apply_filters)).onLast().performClick()
        waitFor { screen.isFinishing }
        // of the SUVs of Toyota and Nissan in Gulf Rent only the Land Cruiser is left: 22 a day for 3 days
        assertEquals("companyIds=1,2&typeIds=2&storeIds=1&priceFrom=22&priceTo=22", shadowOf(screen).resultIntent.getStringExtra("path"))
    }

    private fun paymentResult(url: String?): Map<*, *> {
        val screen = launch(PaymentWebViewActivity::class.java, Intent(app, PaymentWebViewActivity::class.java).putExtra("paymentLink", "http://127.0.0.1/pay"))
        val web = screen.findViewById<WebView>(R.id.webView)!!
        if (url == null) screen.onBackPressed() else shadowOf(web).webViewClient.onPageStarted(web, url, null)
        return shadowOf(screen).resultIntent.getSerializableExtra("queryParams") as Map<*, *>
    }

    @Test
    fun paymentResultUrlsDecideSuccessOrFailure() {
        assertEquals(
            mapOf("payment_id" to "PAY7", "result" to "CAPTURED", "requestStatus" to "success"),
            paymentResult("http://127.0.0.1/payments/7/success?payment_id=PAY7&result=CAPTURED"),
        )
        assertEquals("error", paymentResult("http://127.0.0.1/payments/7/error?result=CANCELED")["requestStatus"])
        assertEquals(mapOf("requestStatus" to "error"), paymentResult(null))
    }
}
