/*
 * Declares the saved-state calls that screens and view models use without touching storage
 * themselves. Most of them come as save, get and remove pairs, or as is and set pairs. All but one
 * getter return non-null types, so the implementation has to supply a value even when nothing was
 * stored.
 */
package com.dorverex.user.data.local

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.dorverex.user.data.local.models.NewFeaturesDialog
import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.language.Language
import com.dorverex.user.data.models.phone.PhoneLibCountry
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.models.user.UserAddress
import org.joda.time.DateTime

/**
 * The stored app state, as SharedPreferenceManagerRepo keeps it. Koin binds this type.
 */
interface SharedPreferenceManager {
    fun isLanguageSelected(): Boolean
    fun isFirstTime(): Boolean
    fun saveFirstTime()
    /**
     * Pickup and return are saved and deleted together, and the two getters return them as Joda
     * DateTime rather than CalendarDay.
     */
    fun savePickupAndReturnDate(pickupDate: CalendarDay, returnDate: CalendarDay)
    fun getPickupDate(): DateTime
    fun getReturnDate(): DateTime
    fun deletePickupAndReturnDate()
    fun isUserLoggedIn(): Boolean
    fun saveUserToken(token: String)

    /**
     * With the default, the stored "Bearer " prefix is kept, as the authorization header needs it.
     */
    fun getUserToken(witherBearer: Boolean = true): String
    fun removeUserToken()
    fun saveUser(user: User)
    fun getUser(): User
    fun removeUser()
    fun saveLanguage(language: Language)
    fun getLanguage(): Language
    fun saveCountry(country: Country)
    fun getCountry(): Country
    fun saveDefaultUserAddress(userAddress: UserAddress)
    /**
     * This is the only getter declared nullable, so callers must handle an absent default address.
     */
    fun getDefaultUserAddress(): UserAddress?
    fun removeDefaultUserAddress()
    fun setSubsToNotificationTopic(value: Boolean)
    fun isSubsToNotificationTopic(): Boolean
    fun saveCountryId(preferredCountryId: String)
    fun getCountryId(): String
    fun getLocalAdId(): String
    fun setLocalAdId(adId: String)
    fun getFcmToken(): String
    fun setFcmToken(token: String)
    fun getPhoneLipCountry(): ArrayList<PhoneLibCountry>
    /**
     * showDialog reads the NewFeaturesDialog state, and saveNewValuesForDialog writes the whole
     * object back.
     */
    fun showDialog(): NewFeaturesDialog
    fun saveNewValuesForDialog(showDialog: NewFeaturesDialog)
    fun saveLatestVersionNumber(versionNumber: String)
    fun getLatestVersionNumber(): String
    fun shouldShowCarWashMapFilterTips(): Boolean
    fun saveShouldShowCarWashMapFilterTips(shouldShow: Boolean)
    /**
     * No method here clears this flag, so once saved, the dismissal stays as long as the stored
     * data does.
     */
    fun saveAboutUsDismissed()
    fun hasAboutUsDismissed(): Boolean
}
