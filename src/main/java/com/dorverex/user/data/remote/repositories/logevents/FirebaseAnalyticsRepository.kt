/*
 * Sends the app's analytics events to Firebase Analytics, implementing LogEventsRepository so
 * callers log through that interface while this class holds the Firebase dependency. Each method
 * builds a fresh Bundle, puts its arguments under keys taken from FirebaseParam, and hands the
 * bundle with one event name to logEvent on the shared FirebaseAnalytics handle. Nothing is kept
 * between calls, so the methods can be called in any order and any number of times. Interface
 * methods take their event name from a fixed Event constant and keep native Bundle types, while
 * the two overloads at the end use Firebase's predefined checkout and purchase events with
 * string-only values.
 */
package com.dorverex.user.data.remote.repositories.logevents

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.dorverex.user.app.helper.enum_.Event
import com.dorverex.user.app.helper.enum_.FirebaseParam

/**
 * The analytics handle is the only field and no per-event data is stored, so one instance can
 * serve every screen.
 */
class FirebaseAnalyticsRepository : LogEventsRepository {

    /**
     * Resolved once, at construction, through the KTX Firebase.analytics accessor, which needs the
     * default FirebaseApp to be initialized first; creating this class before Firebase starts
     * throws instead of logging.
     */
    private var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun carListScreenOpened(event: Event) {
        // bundleOf() with no pairs gives an empty Bundle, so this event carries only its name and
        // no parameters.
        val bundle = bundleOf()
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_CAR_LIST_SCREEN.value, bundle)
    }

    override fun homeOpened(event: Event, isLoggedIn: Boolean) {
        val bundle = bundleOf()
        // The only parameter, stored as a Bundle boolean, so the one home-screen event can be
        // split by whether the user was signed in.
        bundle.putBoolean(FirebaseParam.PARAM_IS_LOGGED_IN.value, isLoggedIn)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_HOME_SCREEN.value, bundle)
    }

    override fun carClicked(event: Event, carName: String, pricePerDay: Float, storeName: String, section: String) {
        val bundle = bundleOf()
        // Four parameters: the price goes in as a Float and the other three as strings, so
        // anything reading this bundle must use the matching getter type for each key.
        bundle.putString(FirebaseParam.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(FirebaseParam.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(FirebaseParam.PARAM_STORE_NAME.value, storeName)
        bundle.putString(FirebaseParam.PARAM_SECTION.value, section)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_CAR_CLICKED.value, bundle)
    }

    override fun carDetails(event: Event, carName: String, pricePerDay: Float, storeName: String, pickUpDate: String, returnDate: String, isFavorite: Boolean, carType: String) {
        val bundle = bundleOf()
        bundle.putString(FirebaseParam.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(FirebaseParam.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(FirebaseParam.PARAM_STORE_NAME.value, storeName)
        // Both dates are passed through as the caller formatted them; nothing here parses or
        // checks them, so whatever text arrives is what Firebase receives.
        bundle.putString(FirebaseParam.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(FirebaseParam.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(FirebaseParam.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(FirebaseParam.PARAM_CAR_TYPE.value, carType)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_CAR_DETAILS_SCREEN.value, bundle)
    }

    override fun checkoutScreen(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickUpDate: String,
        returnDate: String,
        isFavorite: Boolean,
        carType: String,
        userId: Int
    ) {
        // Carries the same seven keys as carDetails, in the same types, plus the user id.
        val bundle = bundleOf()
        bundle.putString(FirebaseParam.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(FirebaseParam.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(FirebaseParam.PARAM_STORE_NAME.value, storeName)
        bundle.putString(FirebaseParam.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(FirebaseParam.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(FirebaseParam.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(FirebaseParam.PARAM_CAR_TYPE.value, carType)
        // The id is stored as its decimal string, so 42 is logged as "42"; userLogin, documentType
        // and the extend methods store the same key as an Int instead.
        bundle.putString(FirebaseParam.PARAM_USER_ID.value, userId.toString())
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_CHECKOUT_SCREEN_OPENED.value, bundle)
    }

    override fun beginCheckout(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickUpDate: String,
        returnDate: String,
        isFavorite: Boolean,
        carType: String,
        paymentMethod: String,
        isCouponApplied: Boolean,
        couponCode: String,
        couponAmount: Float,
        withDelivery: Boolean,
        withRecieve: Boolean,
        branchHasRecieve: Boolean,
        branchHasDelivery: Boolean,
        deliveryFee: Float,
        revieveFee: Float,
        totalPrice: Float,
        numofDays: Int,
        userId: Int
    ) {
        // Twenty parameters in total: seven car and date fields, then payment, coupon, delivery
        // and receive options, fees, total, day count and user id. Firebase caps one event at 25
        // parameters, so at most five more fit here.
        val bundle = bundleOf()
        bundle.putString(FirebaseParam.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(FirebaseParam.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(FirebaseParam.PARAM_STORE_NAME.value, storeName)
        bundle.putString(FirebaseParam.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(FirebaseParam.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(FirebaseParam.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(FirebaseParam.PARAM_CAR_TYPE.value, carType)
        bundle.putString(FirebaseParam.PARAM_PAYMENT_METHOD.value, paymentMethod)
        bundle.putBoolean(FirebaseParam.PARAM_IS_COUPON_APPLIED.value, isCouponApplied)
        bundle.putString(FirebaseParam.PARAM_COUPON_CODE.value, couponCode)
        bundle.putFloat(FirebaseParam.PARAM_COUPON_AMOUNT.value, couponAmount)
        bundle.putBoolean(FirebaseParam.PARAM_WITH_DELIVERY.value, withDelivery)
        bundle.putBoolean(FirebaseParam.PARAM_WITH_RECIEVE.value, withRecieve)
        // The branch flags are put in a different order from the parameter list; order does not
        // matter because each value goes under its own key.
        bundle.putBoolean(FirebaseParam.PARAM_BRANCH_HAS_DELIVERY.value, branchHasDelivery)
        bundle.putBoolean(FirebaseParam.PARAM_BRANCH_HAS_RECIEVE.value, branchHasRecieve)
        bundle.putFloat(FirebaseParam.PARAM_DELIVERY_FEE.value, deliveryFee)
        bundle.putFloat(FirebaseParam.PARAM_RECIEVE_FEE.value, revieveFee)
        bundle.putFloat(FirebaseParam.PARAM_TOTAL_PRICE.value, totalPrice)
        // The day count is the only Int in this bundle; the money values above are all Floats.
        bundle.putInt(FirebaseParam.PARAM_NUM_OF_DAYS.value, numofDays)
        bundle.putString(FirebaseParam.PARAM_USER_ID.value, userId.toString())
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_BEGIN_CHECKOUT.value, bundle)
    }

    override fun purchaseOrder(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickUpDate: String,
        returnDate: String,
        isFavorite: Boolean,
        carType: String,
        paymentMethod: String,
        isCouponApplied: Boolean,
        couponCode: String,
        couponAmount: Float,
        withDelivery: Boolean,
        withRecieve: Boolean,
        branchHasRecieve: Boolean,
        branchHasDelivery: Boolean,
        deliveryFee: Float,
        revieveFee: Float,
        totalPrice: Float,
        numofDays: Int,
        userId: Int
    ) {
        // Builds the same twenty-key bundle as the interface beginCheckout, and only the event
        // name differs, so a key added to one list should be added to the other to keep checkout
        // and purchase comparable.
        val bundle = bundleOf()
        bundle.putString(FirebaseParam.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(FirebaseParam.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(FirebaseParam.PARAM_STORE_NAME.value, storeName)
        bundle.putString(FirebaseParam.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(FirebaseParam.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(FirebaseParam.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(FirebaseParam.PARAM_CAR_TYPE.value, carType)
        bundle.putString(FirebaseParam.PARAM_PAYMENT_METHOD.value, paymentMethod)
        bundle.putBoolean(FirebaseParam.PARAM_IS_COUPON_APPLIED.value, isCouponApplied)
        bundle.putString(FirebaseParam.PARAM_COUPON_CODE.value, couponCode)
        bundle.putFloat(FirebaseParam.PARAM_COUPON_AMOUNT.value, couponAmount)
        bundle.putBoolean(FirebaseParam.PARAM_WITH_DELIVERY.value, withDelivery)
        bundle.putBoolean(FirebaseParam.PARAM_WITH_RECIEVE.value, withRecieve)
        bundle.putBoolean(FirebaseParam.PARAM_BRANCH_HAS_DELIVERY.value, branchHasDelivery)
        bundle.putBoolean(FirebaseParam.PARAM_BRANCH_HAS_RECIEVE.value, branchHasRecieve)
        bundle.putFloat(FirebaseParam.PARAM_DELIVERY_FEE.value, deliveryFee)
        bundle.putFloat(FirebaseParam.PARAM_RECIEVE_FEE.value, revieveFee)
        bundle.putFloat(FirebaseParam.PARAM_TOTAL_PRICE.value, totalPrice)
        bundle.putInt(FirebaseParam.PARAM_NUM_OF_DAYS.value, numofDays)
        bundle.putString(FirebaseParam.PARAM_USER_ID.value, userId.toString())
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_PURCHASE_ORDER.value, bundle)
    }


    override fun wallet(event: Event, balance: Float) {
        val bundle = bundleOf()
        // A single Float parameter holding the balance passed in.
        bundle.putFloat(FirebaseParam.PARAM_WALLET_BALANCE.value, balance)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_WALLET_SCREEN.value, bundle)
    }

    override fun tcBeginCheckout(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        val bundle = bundleOf()
        // Same three keys, in the same types, as tcPurchase below; the two differ only in the
        // event name they log.
        bundle.putFloat(FirebaseParam.PARAM_PACKAGE_AMOUNT.value, packageAmount)
        bundle.putFloat(FirebaseParam.PARAM_ADDED_AMOUNT.value, addedAmount)
        bundle.putString(FirebaseParam.PARAM_PAYMENT_METHOD.value, paymentMethod)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_TC_BEGIN_CHECKOUT.value, bundle)
    }

    override fun tcPurchase(event: Event, packageAmount: Float, addedAmount: Float,paymentMethod: String) {
        val bundle = bundleOf()
        bundle.putFloat(FirebaseParam.PARAM_PACKAGE_AMOUNT.value, packageAmount)
        bundle.putFloat(FirebaseParam.PARAM_ADDED_AMOUNT.value, addedAmount)
        bundle.putString(FirebaseParam.PARAM_PAYMENT_METHOD.value, paymentMethod)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_TC_PURCHASE.value, bundle)
    }

    override fun userLogin(event: Event, userId: Int, phoneNumber: String, isNewUser: Boolean,comingFrom: String) {
        val bundle = bundleOf()
        // Here the user id is stored as an Int, unlike the string form used by the rental checkout
        // methods.
        bundle.putInt(FirebaseParam.PARAM_USER_ID.value, userId)
        bundle.putString(FirebaseParam.PARAM_MOBILE_NUMBER.value, phoneNumber)
        bundle.putBoolean(FirebaseParam.PARAM_IS_NEW_USER.value, isNewUser)
        bundle.putString(FirebaseParam.PARAM_COMING_FROM.value, comingFrom)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_LOGIN.value, bundle)
    }

    override fun documentType(event: Event, documentTpe: String, userId: Int, required: Boolean) {
        val bundle = bundleOf()
        // The document type string is sent exactly as passed, with the required flag stored as a
        // boolean beside it.
        bundle.putString(FirebaseParam.PARAM_DOCUMENT_TYPE.value, documentTpe)
        bundle.putInt(FirebaseParam.PARAM_USER_ID.value, userId)
        bundle.putBoolean(FirebaseParam.PARAM_REQUIRED.value, required)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_DOCUMENT_UPLOADED.value, bundle)
    }

    override fun orderList(event: Event) {
        // Like carListScreenOpened, this logs a name-only event with an empty bundle.
        val bundle = bundleOf()
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_ORDER_LIST.value, bundle)
    }

    override fun orderDetails(event: Event) {
        val bundle = bundleOf()
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_ORDER_LIST.value, bundle)
    }

    override fun extendCheckout(event: Event,extendDays: Int,extendAmount: Float,userId: Int) {
        // Days go in as an Int and the amount as a Float; the payment method is not part of this
        // bundle.
        val bundle = bundleOf()
        bundle.putInt(FirebaseParam.PARAM_EXTEND_DAYS.value, extendDays)
        bundle.putFloat(FirebaseParam.PARAM_EXTEND_AMOUNT.value, extendAmount)
        bundle.putInt(FirebaseParam.PARAM_USER_ID.value, userId)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_EXTEND_BEGIN_CHECKOUT.value, bundle)
    }

    override fun extendBeginCheckout(event: Event,extendDays: Int,extendAmount: Float,userId: Int,paymentMethod: String) {
        val bundle = bundleOf()
        // Adds the payment method to the three keys put by extendCheckout.
        bundle.putInt(FirebaseParam.PARAM_EXTEND_DAYS.value, extendDays)
        bundle.putFloat(FirebaseParam.PARAM_EXTEND_AMOUNT.value, extendAmount)
        bundle.putInt(FirebaseParam.PARAM_USER_ID.value, userId)
        bundle.putString(FirebaseParam.PARAM_PAYMENT_METHOD.value, paymentMethod)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_EXTEND_BEGIN_CHECKOUT.value, bundle)
    }

    override fun extendPurchaseOrder(event: Event, extendDays: Int, extendAmount: Float, userId: Int, paymentMethod: String) {
        // Holds the same four keys and types as extendBeginCheckout; only the event name passed to
        // logEvent differs.
        val bundle = bundleOf()
        bundle.putInt(FirebaseParam.PARAM_EXTEND_DAYS.value, extendDays)
        bundle.putFloat(FirebaseParam.PARAM_EXTEND_AMOUNT.value, extendAmount)
        bundle.putInt(FirebaseParam.PARAM_USER_ID.value, userId)
        bundle.putString(FirebaseParam.PARAM_PAYMENT_METHOD.value, paymentMethod)
        firebaseAnalytics.logEvent(Event.FIRE_EVENT_EXTEND_ORDER_PURCHASED.value, bundle)
    }

    // Firebase Begin Checkout Event
    fun beginCheckout(
        storeName: String,
        carName: String,
        pricePerDay: String,
        totalPrice: String,
        companyName: String,
        modelName: String,
        modelYear: String,
        numOfDays: String,
        selectedPaymentMethod: String,
        withDelivery: Boolean
    ) {
        // This overload is not an interface override, so only callers holding a
        // FirebaseAnalyticsRepository itself can reach it; Kotlin picks it over the interface
        // beginCheckout by its parameter list, which has no Event and takes prices and day count
        // as strings.
        val bundle = bundleOf()
        // Store and total price use Firebase's predefined parameter keys, while the remaining keys
        // come from toString() on FirebaseParam constants rather than their value property used
        // above.
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, storeName)
        bundle.putString(FirebaseParam.CAR_NAME.toString(), carName)
        bundle.putString(FirebaseParam.PRICE_PER_DAY.toString(), pricePerDay)
        bundle.putString(FirebaseAnalytics.Param.PRICE, totalPrice)
        bundle.putString(FirebaseParam.COMPANY_NAME.toString(), companyName)
        bundle.putString(FirebaseParam.MODEL_NAME.toString(), modelName)
        bundle.putString(FirebaseParam.MODEL_YEAR.toString(), modelYear)
        bundle.putString(FirebaseParam.NUM_OF_DAYS.toString(), numOfDays)
        bundle.putString(FirebaseParam.PAYMENT_METHOD.toString(), selectedPaymentMethod)
        // The flag is turned into text, so the value is "true" or "false" rather than a Bundle
        // boolean as in the interface methods.
        bundle.putString(FirebaseParam.WITH_DELIVERY.toString(), withDelivery.toString())
        // BEGIN_CHECKOUT is Firebase's predefined event name, not one of the app's Event
        // constants, so these events are reported apart from FIRE_EVENT_BEGIN_CHECKOUT.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    // Firebase Purchase Order Event
    fun purchaseOrder(
        storeName: String,
        carName: String,
        pricePerDay: String,
        totalPrice: String,
        companyName: String,
        modelName: String,
        modelYear: String,
        numOfDays: String,
        selectedPaymentMethod: String,
        withDelivery: Boolean,
        tranId: String
    ) {
        // Puts the same ten keys as the string beginCheckout overload, then the transaction id;
        // keep the two key lists aligned when changing either.
        val bundle = bundleOf()
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, storeName)
        bundle.putString(FirebaseParam.CAR_NAME.toString(), carName)
        bundle.putString(FirebaseParam.PRICE_PER_DAY.toString(), pricePerDay)
        bundle.putString(FirebaseAnalytics.Param.PRICE, totalPrice)
        bundle.putString(FirebaseParam.COMPANY_NAME.toString(), companyName)
        bundle.putString(FirebaseParam.MODEL_NAME.toString(), modelName)
        bundle.putString(FirebaseParam.MODEL_YEAR.toString(), modelYear)
        bundle.putString(FirebaseParam.NUM_OF_DAYS.toString(), numOfDays)
        bundle.putString(FirebaseParam.PAYMENT_METHOD.toString(), selectedPaymentMethod)
        bundle.putString(FirebaseParam.WITH_DELIVERY.toString(), withDelivery.toString())
        // Uses the predefined transaction id key; tranId is passed through unchanged, and no other
        // method in this class sets that key.
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, tranId)
        // Logged under Firebase's predefined purchase event name, separate from
        // FIRE_EVENT_PURCHASE_ORDER used by the interface purchaseOrder.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }
}
