/*
 * Stores app settings and session data through SecurePrefManager, opening a fresh builder chain on
 * each call and using one key per setting. Objects such as the user, language, country, address,
 * booking dates and dialog state are written as JSON with the injected Gson and parsed back on
 * read, mostly with "{}" as the default so an unset key yields an empty object instead of null.
 * The login token is saved with a "Bearer " prefix and checked on every read, and isUserLoggedIn
 * relies on that check. Phone country codes are read from a raw resource chosen by the current
 * language, not from preferences.
 */
package com.dorverex.user.data.local

import android.content.Context
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prashantsolanki.secureprefmanager.SecurePrefManager
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.isEnglish
import com.dorverex.user.app.helper.ktx.toDate
import com.dorverex.user.data.local.models.NewFeaturesDialog
import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.models.phone.PhoneLibCountry
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.models.user.UserAddress
import org.joda.time.DateTime
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.ArrayList

/**
 * Implements SharedPreferenceManager. Every getter reads storage directly, so there is no
 * in-memory cache to keep in sync with the stored values.
 */
class SharedPreferenceManagerRepo(private val mContext: Context,
                                  private val gson: Gson) : SharedPreferenceManager {

    /**
     * Preference keys. Changing a value orphans whatever was already stored under the old key.
     */
    companion object {

        private const val LANGUAGE = "language"
        private const val COUNTRY = "country"
        private const val NEW_COUNTRY = "new_country"
        private const val USER = "user"
        private const val USER_TOKEN = "userToken"
        private const val DEFAULT_USER_ADDRESS = "user_address"
        private const val SUBS_TO_NOTIFICATION_TOPIC = "subsToNotificationTopic"

        private const val PICKUP_DATE = "pickupDate"
        private const val RETURN_DATE = "returnDate"
        private const val IS_FIRST_TIME = "isFirstTime"

        private const val COUNTRY_ID = "countryId"
        private const val AD_ID = "adId"
        private const val FCM_TOKEN = "fcmToken"
        private const val SHOW_DIALOG = "showDialog"
        /**
         * Despite its name, this key holds the version string written by saveLatestVersionNumber.
         */
        private const val FORCE_UPDATE = "forceUpdate"
        private const val SHOULD_SHOW_CAR_WASH_MAP_TIPS = "showShouldCarWashMapTips"
        private const val ABOUT_US_DISMISSED = "aboutUsDismissed"
    }

    /**
     * Reads the raw stored string, not a parsed Language, with an empty default, so this is true
     * only after saveLanguage has written something. getLanguage uses "{}" as its default instead.
     */
    override fun isLanguageSelected(): Boolean {
        val savedLanguage = SecurePrefManager.with(mContext)
                .get(LANGUAGE)
                .defaultValue("")
                .go()
        return !savedLanguage.isNullOrEmpty()
    }

    /**
     * Defaults to true until saveFirstTime writes false, and nothing in this class sets it back to
     * true.
     */
    override fun isFirstTime(): Boolean {
        return SecurePrefManager.with(mContext)
                .get(IS_FIRST_TIME)
                .defaultValue(true)
                .go()
    }

    override fun saveFirstTime() {
        SecurePrefManager.with(mContext)
                .set(IS_FIRST_TIME)
                .value(false)
                .go()
    }


    /**
     * The two dates are written as separate JSON strings under separate keys, in two separate
     * writes.
     */
    override fun savePickupAndReturnDate(pickupDate: CalendarDay, returnDate: CalendarDay) {
        SecurePrefManager.with(mContext)
                .set(PICKUP_DATE)
                .value(gson.toJson(pickupDate))
                .go()

        SecurePrefManager.with(mContext)
                .set(RETURN_DATE)
                .value(gson.toJson(returnDate))
                .go()

    }

    /**
     * With no saved date, the "{}" default still parses, so toDate receives an empty CalendarDay
     * rather than null.
     */
    override fun getPickupDate(): DateTime {
        return gson.fromJson(SecurePrefManager.with(mContext)
                .get(PICKUP_DATE)
                .defaultValue("{}")
                .go(), CalendarDay::class.java).toDate()
    }

    override fun getReturnDate(): DateTime {
        return gson.fromJson(SecurePrefManager.with(mContext)
                .get(RETURN_DATE)
                .defaultValue("{}")
                .go(), CalendarDay::class.java).toDate()
    }

    /**
     * Removes both date keys. After this the getters fall back to the "{}" default again.
     */
    override fun deletePickupAndReturnDate() {
        SecurePrefManager.with(mContext).remove(PICKUP_DATE).confirm()
        SecurePrefManager.with(mContext).remove(RETURN_DATE).confirm()
    }

    /**
     * Blank covers both a missing token and a stored "Bearer " with nothing after it, which
     * getUserToken(false) reduces to "". The call may also delete a stored token that lacks the
     * prefix.
     */
    override fun isUserLoggedIn(): Boolean {
        val userToken = getUserToken(false)
        return userToken.isNotBlank()
    }

    // The token is stored with a "Bearer " prefix
    override fun saveUserToken(token: String) {
        // For example, "abc" is stored as "Bearer abc".
        val tokenWithPrefix = String.format("Bearer %s", token)
        SecurePrefManager.with(mContext)
                .set(USER_TOKEN)
                .value(tokenWithPrefix)
                .go()
    }

    /**
     * When witherBearer is true, the stored string is returned unchanged. When it is false, the
     * prefix is stripped.
     */
    override fun getUserToken(witherBearer: Boolean): String {
        val token: String = SecurePrefManager.with(mContext)
                .get(USER_TOKEN)
                .defaultValue("")
                .go()

        // A stored token without the prefix is treated as invalid
        if (!token.startsWith("Bearer")) {
            // This also runs when nothing is stored, since the "" default does not start with
            // "Bearer", so the getter can write to storage.
            removeUserToken()
            return ""
        }

        if (witherBearer) {
            return token
        }

        // "Bearer abc" becomes "abc". The trim drops any surrounding whitespace left after the
        // prefix is removed.
        return token.removePrefix("Bearer ").trim()
    }

    override fun removeUserToken() {
        SecurePrefManager.with(mContext).remove(USER_TOKEN).confirm()
    }

    override fun saveUser(user: User) {
        SecurePrefManager.with(mContext)
                .set(USER)
                .value(gson.toJson(user))
                .go()
    }

    override fun getUser(): User {
        return gson.fromJson(SecurePrefManager.with(mContext)
                .get(USER)
                .defaultValue("{}")
                .go(), User::class.java)
    }

    /**
     * Clearing the token too means isUserLoggedIn returns false once the user is removed.
     */
    override fun removeUser() {
        SecurePrefManager.with(mContext).remove(USER).confirm()
        removeUserToken()
    }


    override fun saveLanguage(language: Language) {
        SecurePrefManager.with(mContext).set(LANGUAGE).value(gson.toJson(language)).go()
    }

    /**
     * Same "{}" fallback as the other object getters, so an unset language parses to an empty
     * Language.
     */
    override fun getLanguage(): Language {
        return gson.fromJson(
                SecurePrefManager.with(mContext)
                        .get(LANGUAGE).defaultValue("{}").go(),
                Language::class.java)
    }

    /**
     * Saving a country also writes its id under COUNTRY_ID, keeping the two keys matched. A later
     * call to saveCountryId alone can make them differ.
     */
    override fun saveCountry(country: Country) {
        SecurePrefManager.with(mContext).set(NEW_COUNTRY).value(gson.toJson(country)).go()
        saveCountryId(country.id.toString())
    }

    override fun getCountry(): Country {
        return gson.fromJson(
                SecurePrefManager.with(mContext)
                        .get(NEW_COUNTRY).defaultValue("{}").go(),
                Country::class.java)
    }

    override fun saveDefaultUserAddress(userAddress: UserAddress) {
        SecurePrefManager.with(mContext)
                .set(DEFAULT_USER_ADDRESS)
                .value(gson.toJson(userAddress))
                .go()
    }

    /**
     * Unlike the other object getters, this one defaults to "" and returns null for a blank value,
     * so callers can tell that no address has been saved.
     */
    override fun getDefaultUserAddress(): UserAddress? {
        val json = SecurePrefManager.with(mContext)
                .get(DEFAULT_USER_ADDRESS)
                .defaultValue("")
                .go()

        if (json.isBlank()) return null

        return gson.fromJson(json, UserAddress::class.java)
    }

    override fun removeDefaultUserAddress() {
        SecurePrefManager.with(mContext)
                .remove(DEFAULT_USER_ADDRESS)
                .confirm()
    }

    override fun setSubsToNotificationTopic(value: Boolean) {
        SecurePrefManager.with(mContext)
                .set(SUBS_TO_NOTIFICATION_TOPIC)
                .value(value)
                .go()
    }

    /**
     * Defaults to false until setSubsToNotificationTopic stores a value.
     */
    override fun isSubsToNotificationTopic(): Boolean {
        return SecurePrefManager.with(mContext)
                .get(SUBS_TO_NOTIFICATION_TOPIC)
                .defaultValue(false)
                .go()
    }

    override fun saveCountryId(preferredCountryId: String) {
        SecurePrefManager.with(mContext).set(COUNTRY_ID).value(preferredCountryId).go()
    }

    override fun getCountryId(): String {
        return SecurePrefManager.with(mContext).get(COUNTRY_ID).defaultValue("").go()
    }

    override fun getLocalAdId(): String {
        return SecurePrefManager.with(mContext).get(AD_ID).defaultValue("").go()
    }

    override fun setLocalAdId(adId: String) {
        SecurePrefManager.with(mContext).set(AD_ID).value(adId).go()
    }

    override fun getFcmToken(): String {
        return SecurePrefManager.with(mContext).get(FCM_TOKEN).defaultValue("").go()
    }

    override fun setFcmToken(token: String) {
        SecurePrefManager.with(mContext).set(FCM_TOKEN).value(token).go()
    }

    /**
     * Reads bundled JSON resources, not preferences. The English or Arabic file is picked from the
     * language that LanguageSetting reports.
     */
    override fun getPhoneLipCountry(): ArrayList<PhoneLibCountry> {
        val file =
                if (LanguageSetting.isEnglish(mContext))
                    R.raw.country_codes_en
                else R.raw.country_codes_ar

        val json: String
        val inputStream: InputStream = mContext.resources.openRawResource(file)
        try {
            // The buffer is sized from available(), and the whole resource is read with a single
            // read call.
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charset.forName("UTF-8"))
            // The TypeToken keeps the generic element type, so Gson builds PhoneLibCountry items
            // rather than generic maps.
            return gson.fromJson<ArrayList<PhoneLibCountry>>(
                    json,
                    object : TypeToken<ArrayList<PhoneLibCountry>>() {}.type)
        } catch (e: IOException) {
            // On an IOException, the caller gets an empty list instead of an exception.
            return arrayListOf()
        }
    }

    /**
     * Returns the stored dialog state. If nothing is saved, the "{}" default gives a
     * NewFeaturesDialog with default fields.
     */
    override fun showDialog(): NewFeaturesDialog {
        return gson.fromJson(
                SecurePrefManager.with(mContext)
                        .get(SHOW_DIALOG).defaultValue("{}").go(),
                NewFeaturesDialog::class.java)
    }

    override fun saveNewValuesForDialog(showDialog: NewFeaturesDialog) {
        SecurePrefManager.with(mContext)
                .set(SHOW_DIALOG)
                .value(gson.toJson(showDialog))
                .go()
    }

    override fun saveLatestVersionNumber(versionNumber: String) {
        SecurePrefManager.with(mContext)
                .set(FORCE_UPDATE)
                .value(versionNumber)
                .go()
    }

    /**
     * Returns "0" when no version has been saved yet.
     */
    override fun getLatestVersionNumber(): String {
        return SecurePrefManager.with(mContext)
                .get(FORCE_UPDATE)
                .defaultValue("0")
                .go()
    }

    /**
     * Defaults to true, so the tips show until saveShouldShowCarWashMapFilterTips(false) is
     * called.
     */
    override fun shouldShowCarWashMapFilterTips(): Boolean {
        return SecurePrefManager.with(mContext)
                .get(SHOULD_SHOW_CAR_WASH_MAP_TIPS)
                .defaultValue(true)
                .go()
    }

    override fun saveShouldShowCarWashMapFilterTips(shouldShow: Boolean) {
        SecurePrefManager.with(mContext)
                .set(SHOULD_SHOW_CAR_WASH_MAP_TIPS)
                .value(shouldShow)
                .go()
    }

    /**
     * Sets a one-way flag: this class only ever writes true, and no method clears it.
     */
    override fun saveAboutUsDismissed() {
        SecurePrefManager.with(mContext)
                .set(ABOUT_US_DISMISSED)
                .value(true)
                .go()
    }

    /**
     * Defaults to false until saveAboutUsDismissed has run.
     */
    override fun hasAboutUsDismissed(): Boolean {
        return SecurePrefManager.with(mContext)
                .get(ABOUT_US_DISMISSED)
                .defaultValue(false)
                .go()
    }

}
