/*
 * Checks two app-wide rules in plain JVM tests: a Retrofit converter factory built for
 * RequestBodyNetwork turns a request into a JSON body of its own fields and declines other types,
 * and a price written with an explicit Kuwaiti English locale keeps Latin digits and three
 * fraction digits while the default locale is Arabic.
 */
package com.dorverex.user

import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrency
import com.dorverex.user.app.helper.network.PolymorphicConverter
import com.dorverex.user.app.helper.network.RequestBodyNetwork
import com.dorverex.user.data.models.gift.ApplyGiftRequest
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Locale

/** Rules that every job rests on: how request bodies are sent and how prices are written. */
class SharedRulesTest {
    private val factory = PolymorphicConverter.PolymorphicRequestBodyConverter.newFactory(RequestBodyNetwork::class.java)

    @Test
    fun requestBodiesAreSentAsJsonOfTheirOwnFields() {
        // The factory hands back a converter typed for an unknown source type, so it is cast to
        // accept Any before convert is called.
        @Suppress("UNCHECKED_CAST")
        val converter = factory.requestBodyConverter(RequestBodyNetwork::class.java, emptyArray(), emptyArray(), retrofit())
            as retrofit2.Converter<Any, RequestBody>
        val body = converter.convert(ApplyGiftRequest("GIFT-5KD"))!!
        assertEquals("""{"code":"GIFT-5KD"}""", Buffer().also { body.writeTo(it) }.readUtf8())
        assertEquals("application/json; charset=UTF-8", body.contentType().toString())
        // A null converter tells Retrofit to try its next factory, so types that are not
        // RequestBodyNetwork are left to other converters.
        assertNull(factory.requestBodyConverter(String::class.java, emptyArray(), emptyArray(), retrofit()))
    }

    @Test
    fun pricesUseLatinDigitsAndTheCurrencyFractionInArabic() {
        val before = Locale.getDefault()
        // Changing the default locale affects the whole JVM.
        Locale.setDefault(Locale("ar"))
        try {
            assertEquals("12.500", 12.5f.formatPriceWithoutCurrency(Locale("en", "KW")))
        } finally {
            Locale.setDefault(before)
        }
    }

    /**
     * The base URL is never contacted; Retrofit needs one before it will build.
     */
    private fun retrofit() = retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
}
