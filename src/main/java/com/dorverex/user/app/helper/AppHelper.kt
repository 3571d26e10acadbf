/*
 * AppHelper is a process-wide singleton that holds mutable selection state shared across screens
 * (locations, cars, rental and wash choices, addresses, filters, dates and notification scroll
 * position), plus a few stateless utility functions. Screens write these vars and later screens
 * read them, so a value is whatever was last assigned; nothing in this object resets them or
 * synchronizes access. The utilities look up configuration entries, map weekday indexes to
 * strings, validate phone numbers, build zero-padded date parts, and format hour ranges and
 * relative "time ago" text.
 */
package com.dorverex.user.app.helper

import android.content.Context

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.toEnglishString
import com.dorverex.user.data.local.models.CarRentalDetailsSelectedData
import com.dorverex.user.data.local.models.CarRentalListSelectedData
import com.dorverex.user.data.local.models.SelectionList
import com.dorverex.user.data.local.models.WashCarAtHomeSelectedData
import com.dorverex.user.data.local.models.WashHomeOrderFlowAttributes
import com.dorverex.user.data.local.models.WashOrderDetails
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.data.models.address.LatAndLng
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarColorDetail
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.carpackage.CarPackagePivot
import com.dorverex.user.data.models.configurations.AppConfiguration
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.data.models.leasing.leasingdetails.LeasingPlan
import com.dorverex.user.data.models.leasing.leasingdetails.SingleCarDetails
import com.dorverex.user.data.models.orderdetails.Order
import com.dorverex.user.data.models.orderdetails.OrderConfirmationDetailsItem
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.models.phone.PhoneLibCountry
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.models.wallet.CreditPackage
import com.dorverex.user.ui.screens.whatisnew.model.Feature

import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.util.Locale

import org.joda.time.DateTime

object AppHelper {

    /**
     * Plain mutable globals that keep their values for the life of the process; a stale value from
     * an earlier flow remains until some caller overwrites it.
     */
    var isLocationSelected = false
    var selectedLocation: LatAndLng? = null
    var selectedCarIndex = 0
    var selectedCarTypeRentalId: Int? = null
    var selectedBrandOnCarRentalId: Int? = null
    var selectedPickupAddress: UserAddress? = null
    var selectedReturnAddress: UserAddress? = null
    var isLoginPageShown = false
    var isPackagesAvailable = false
    var isUserBlocked = false
    var userNotAuthIsHandling: Boolean = false
    var previousPage: String? = null
    var referralCode: String? = null
    const val ltrOverride: String = "\u202A"

    var currentImage: File? = null
    var appConfig: List<AppConfiguration> = arrayListOf()
    var order: Order? = null
    var orderId: Int? = null
    var currentListIndex: Int? = null
    var selectedPhoneCountry: PhoneLibCountry? = null
    var isCurrentItemFav = false
    var appliedCoupon: Coupon? = null
    var isReferred = false
    var selectedCar: CarDetails? = null
    var selectedCarColor: CarColorDetail? = null
    var washCarAtHomeSelectedData: WashCarAtHomeSelectedData? = null
    var carRentalListSelectedData: CarRentalListSelectedData? = null
    var carRentalDetailsSelectedData: CarRentalDetailsSelectedData? = null

    var addressTypes: List<AddressType> = arrayListOf()
    var selectedAddressType: AddressType? = null
    var selectedPaymentMethod: PaymentMethod? = null
    var location: LatAndLng? = null
    var addressText: String? = null
    var address: UserAddress? = null
    var selectedAddress: UserAddress? = null
    var selectedAddressText: String? = null
    var registeredUser: User? = null

    var selectedLeasingCar: SingleCarDetails? = null
    var selectedLeasingPackage: LeasingPlan? = null
    var selectedPackage: CarPackagePivot? = null

    var washHomeOrderFlowAttributes: WashHomeOrderFlowAttributes = WashHomeOrderFlowAttributes()
    var orderConfirmationDetailsItem: List<OrderConfirmationDetailsItem> = emptyList()
    var washOrderDetails: WashOrderDetails? = null

    data class WashOfferDetails(
        val active: Boolean,
        val number_of_washes: Int,
        val number_of_free: Int,
        val period_in_months: Int,
        val offer_start_date: String
    )

    var selectedPickupBranch: AvailableBranch? = null
    var selectedReturnBranch: AvailableBranch? = null

    var selectedCreditPackage: CreditPackage? = null
    var isNewUser: Boolean? = null

    var selectedCompanies = SelectionList()
    var selectedModels = SelectionList()
    var selectedTypes = SelectionList()
    var selectedColors = SelectionList()
    var selectedStores = SelectionList()
    var selectedBlock: String? = null
    var selectedStreet: String? = null
    /**
     * Default service key, in effect until a caller assigns another.
     */
    var currentSelectedService = "spot-rental"
    var selectedArea: String? = null
    var pickUpHour = ""
    var returnHour = ""
    var priceFrom: String = ""
    var priceTo: String = ""

    /**
     * Both dates are computed once, when the object is first initialized, so returnDate starts
     * three days after that moment rather than after a later pickup choice.
     */
    var pickupDate: DateTime = DateTime.now()
    var returnDate: DateTime = DateTime.now().plusDays(3)

    /**
     * Sunday-first order; getWeekName indexes this list directly, so index 0 yields sunday and 1
     * yields monday.
     */
    private val weekNames = arrayListOf(
        R.string.sunday,
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday
    )

    var newFeatures: List<Feature> = listOf(
        Feature(R.drawable.ic_new_design, R.string.new_design_title, R.string.new_design_content),
        Feature(R.drawable.ic_rate_order_whats_new, R.string.rate_order_title, R.string.rate_order_content)
    )

    /**
     * Linear search over appConfig; with duplicate keys the first entry wins, and it returns null
     * when the key is absent or the list is empty.
     */
    fun getKeyValues(key: String): AppConfiguration? {
        return appConfig.firstOrNull { it.key == key }
    }

    /**
     * Only 0 to 6 are valid; any other number throws IndexOutOfBoundsException from the list
     * lookup.
     */
    fun getWeekName(weekDayNumber: Int, mContext: Context): String {
        return mContext.getString(weekNames[weekDayNumber])
    }

    const val COUNTRY_FLAG = "https://www.crwflags.com/fotw/images/%s/%s.gif"

    /**
     * countryCode is the default region used when phone has no international prefix; a
     * NumberParseException becomes false instead of propagating.
     */
    fun isValidNumber(phone: String, countryCode: String): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val number = phoneUtil.parse(phone, countryCode)
            phoneUtil.isValidNumber(number)
        } catch (e: NumberParseException) {
            false
        }
    }

    /**
     * Day and month are padded to two digits using the given locale's digits, while the year is
     * not padded; for example day 5 of month 3 gives "05" and "03".
     */
    fun getCurrentDateStrings(locale: Locale): Triple<String, String, String> {
        val today = LocalDate.now()
        val day = String.format(locale, "%02d", today.dayOfMonth)
        val month = String.format(locale, "%02d", today.monthValue)
        val year = today.year.toString()
        return Triple(day, month, year)
    }

    /**
     * Notification list scroll state, starting at index -1, offset 0 and page 1 until callers
     * store values.
     */
    var firstVisibleClickedNotificationItemIndex: Int = -1
    var firstVisibleClickedNotificationItemScrollOffset: Int = 0
    var currentNotificationPage = 1
    fun convertTimeRange(from: String, to: String, locale: Locale = Locale("en")): String {
        // "23:59" is treated as midnight so an end-of-day range ends on the 12 o'clock hour.
        val adjustedTo = if (to == "23:59") "00:00" else to
        val input24 = java.text.SimpleDateFormat("HH:mm", locale)
        // Only the hour is printed, so minutes are dropped: "09:30" and "09:00" both show as 9.
        val output12a = java.text.SimpleDateFormat("h", locale) // hour (1-12)
        val output12aPERIOD = java.text.SimpleDateFormat("a", locale) // AM/PM
        val startTime = input24.parse(from)
        val endTime = input24.parse(adjustedTo)
        val startFormatted = output12a.format(startTime!!)
        // The AM/PM marker comes from the end time only; with "09:00" and "23:59" in English the
        // result is the ltrOverride character followed by "9 - 12 AM". An unparsable input throws
        // ParseException from parse.
        return "${ltrOverride}${startFormatted} - ${output12a.format(endTime!!)} ${output12aPERIOD.format(endTime)}"
    }

    fun formatFullDateToDurationText(context: Context, date: String): String {
        val now = Instant.now()
        // date must be an ISO-8601 instant such as one ending in Z, otherwise Instant.parse
        // throws; a future date yields negative seconds and falls into the first branch.
        val seconds = Duration.between(Instant.parse(date), now).seconds

        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        // Months are approximated as 30 days and years as 365 days, each by integer division; for
        // example 45 days gives 1 month, and 400 days gives 13 months, so it reaches the years
        // branch with 1 year.
        val months = days / 30
        val years = days / 365

        // Branches are tested in order, so the first unit below its limit is used; 90 seconds
        // gives minutes 1, and the number is rendered through toEnglishString.
        return when {
            seconds < 10 -> context.getString(R.string.few_seconds_ago)
            seconds < 60 -> context.getString(R.string.sec, seconds.toEnglishString())
            minutes < 60 -> context.getString(R.string.min, minutes.toEnglishString())
            hours < 24 -> context.getString(R.string.h, hours.toEnglishString())
            days < 30 -> context.getString(R.string.d, days.toEnglishString())
            months < 12 -> context.getString(R.string.m, months.toEnglishString())
            else -> context.getString(R.string.y, years.toEnglishString())
        }
    }

}
