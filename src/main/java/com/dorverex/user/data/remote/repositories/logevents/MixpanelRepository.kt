/*
 * Implements the LogEventsRepository analytics calls by sending them to Mixpanel through one
 * MixpanelAPI instance held in a field. Each tracking method builds a JSONObject from its
 * arguments, keyed by the value strings of Param constants, and passes it to track under the
 * caller's Event value. The caller chooses the event name, so a method's own name does not fix
 * which event is recorded. setProfileProperties is the only method that writes people-profile
 * properties; every other method records one event and keeps no state of its own.
 */
package com.dorverex.user.data.remote.repositories.logevents

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.dorverex.user.app.helper.enum_.Event
import com.dorverex.user.app.helper.enum_.Param.*
import org.json.JSONObject

/**
 * All calls share the mixpanel field, and nothing is buffered or checked in this class.
 */
class MixpanelRepository(mContext: Context) : LogEventsRepository {

    /**
     * Every method reads this at call time, so reassigning it sends all later events and profile
     * updates to the new instance.
     */
    var mixpanel = MixpanelAPI.getInstance(mContext, "YOUR_MIXPANEL_PROJECT_TOKEN", true)

    /**
     * Writes seven profile properties for the current distinct id, then bumps a counter, so each
     * call counts as one more app open.
     */
    fun setProfileProperties(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        dateOfBirth: String,
        isDrivingLicenseUploaded: Boolean,
        lastLogin: String,
    ) {

        // Identifies the user with the instance's own current distinct id, which ties the people
        // updates below to that same id.
        mixpanel.identify(mixpanel.distinctId)
        mixpanel.people.set(PARAM_FIRST_NAME.value, firstName)
        mixpanel.people.set(PARAM_LAST_NAME.value, lastName)
        mixpanel.people.set(PARAM_PHONE.value, phone)
        mixpanel.people.set(PARAM_EMAIL.value, email)
        mixpanel.people.set(PARAM_DATE_OF_BIRTH.value, dateOfBirth)
        mixpanel.people.set(PARAM_IS_DRIVING_LICENSE_UPLOADED.value, isDrivingLicenseUploaded)
        mixpanel.people.set(PARAM_LAST_LOGIN.value, lastLogin)

        // Adds 1.0 on every call rather than setting a value, so calling this twice in one session
        // counts two opens; for example, a stored 4 becomes 6.
        mixpanel.people.increment(PARAM_NUM_OF_APP_OPENS.value, 1.0)
    }

    // home

    override fun homeOpened(event: Event, isLoggedIn: Boolean) {
        // The event carries a single boolean property for login state.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_IS_LOGEDIN.value, isLoggedIn)

        mixpanel.track(event.value, jsonObject)
    }

    // cars
    override fun carListScreenOpened(event: Event) {
        // Sends the event with no properties, unlike orderList and orderDetails, which pass an
        // empty JSONObject.
        mixpanel.track(event.value)
    }

    override fun carClicked(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        section: String
    ) {
        // The section string is stored as given, so the same car clicked from two sections yields
        // two distinguishable events.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_CAR_NAME.value, carName)
        jsonObject.put(PARAM_PRICE_PER_DAY.value, pricePerDay)
        jsonObject.put(PARAM_STORE_NAME.value, storeName)
        jsonObject.put(PARAM_SECTION.value, section)

        mixpanel.track(event.value, jsonObject)
    }

    override fun carDetails(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickUpDate: String,
        returnDate: String,
        isFavorite: Boolean,
        carType: String
    ) {
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_CAR_NAME.value, carName)
        // A Kotlin Float is boxed and stored through put(String, Object). On Android a NaN or
        // infinite value makes put throw JSONException, which nothing here catches, so the event
        // would not be sent.
        jsonObject.put(PARAM_PRICE_PER_DAY.value, pricePerDay)
        jsonObject.put(PARAM_STORE_NAME.value, storeName)
        jsonObject.put(PARAM_PICKUP_DATE.value, pickUpDate)
        jsonObject.put(PARAM_RETURN_DATE.value, returnDate)
        jsonObject.put(PARAM_IS_FAVORITE.value, isFavorite)
        jsonObject.put(PARAM_CAR_TYPE.value, carType)

        mixpanel.track(event.value, jsonObject)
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
        // Same seven keys as carDetails, plus the numeric user id.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_CAR_NAME.value, carName)
        jsonObject.put(PARAM_PRICE_PER_DAY.value, pricePerDay)
        jsonObject.put(PARAM_STORE_NAME.value, storeName)
        jsonObject.put(PARAM_PICKUP_DATE.value, pickUpDate)
        jsonObject.put(PARAM_RETURN_DATE.value, returnDate)
        jsonObject.put(PARAM_IS_FAVORITE.value, isFavorite)
        jsonObject.put(PARAM_CAR_TYPE.value, carType)
        jsonObject.put(PARAM_USER_ID.value, userId)

        mixpanel.track(event.value, jsonObject)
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
        // Builds a twenty-key payload that matches purchaseOrder key for key. For that reason, the
        // two calls can be compared only through the Event value the caller passes.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_CAR_NAME.value, carName)
        jsonObject.put(PARAM_PRICE_PER_DAY.value, pricePerDay)
        jsonObject.put(PARAM_STORE_NAME.value, storeName)
        jsonObject.put(PARAM_PICKUP_DATE.value, pickUpDate)
        jsonObject.put(PARAM_RETURN_DATE.value, returnDate)
        jsonObject.put(PARAM_IS_FAVORITE.value, isFavorite)
        jsonObject.put(PARAM_CAR_TYPE.value, carType)
        jsonObject.put(PARAM_PAYMENT_METHOD.value, paymentMethod)
        jsonObject.put(PARAM_IS_COUPON_APPLIED.value, isCouponApplied)
        jsonObject.put(PARAM_COUPON_CODE.value, couponCode)
        jsonObject.put(PARAM_COUPON_AMOUNT.value, couponAmount)
        jsonObject.put(PARAM_WITH_DELIVERY.value, withDelivery)
        jsonObject.put(PARAM_WITH_RECIEVE.value, withRecieve)
        jsonObject.put(PARAM_BRANCH_HAS_RECIEVE.value, branchHasRecieve)
        jsonObject.put(PARAM_BRANCH_HAS_DELIVERY.value, branchHasDelivery)
        jsonObject.put(PARAM_DELIVERY_FEE.value, deliveryFee)
        // The revieveFee argument is stored under the RECIEVE_FEE key.
        jsonObject.put(PARAM_RECIEVE_FEE.value, revieveFee)
        jsonObject.put(PARAM_TOTAL_PRICE.value, totalPrice)
        jsonObject.put(PARAM_NUM_OF_DAYS.value, numofDays)
        jsonObject.put(PARAM_USER_ID.value, userId)

        mixpanel.track(event.value, jsonObject)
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
        // Builds the same payload as beginCheckout. Any key added to one should be added to the
        // other, or begin and purchase events will stop lining up.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_CAR_NAME.value, carName)
        jsonObject.put(PARAM_PRICE_PER_DAY.value, pricePerDay)
        jsonObject.put(PARAM_STORE_NAME.value, storeName)
        jsonObject.put(PARAM_PICKUP_DATE.value, pickUpDate)
        jsonObject.put(PARAM_RETURN_DATE.value, returnDate)
        jsonObject.put(PARAM_IS_FAVORITE.value, isFavorite)
        jsonObject.put(PARAM_CAR_TYPE.value, carType)
        jsonObject.put(PARAM_PAYMENT_METHOD.value, paymentMethod)
        jsonObject.put(PARAM_IS_COUPON_APPLIED.value, isCouponApplied)
        jsonObject.put(PARAM_COUPON_CODE.value, couponCode)
        jsonObject.put(PARAM_COUPON_AMOUNT.value, couponAmount)
        jsonObject.put(PARAM_WITH_DELIVERY.value, withDelivery)
        jsonObject.put(PARAM_WITH_RECIEVE.value, withRecieve)
        jsonObject.put(PARAM_BRANCH_HAS_RECIEVE.value, branchHasRecieve)
        jsonObject.put(PARAM_BRANCH_HAS_DELIVERY.value, branchHasDelivery)
        jsonObject.put(PARAM_DELIVERY_FEE.value, deliveryFee)
        jsonObject.put(PARAM_RECIEVE_FEE.value, revieveFee)
        jsonObject.put(PARAM_TOTAL_PRICE.value, totalPrice)
        jsonObject.put(PARAM_NUM_OF_DAYS.value, numofDays)
        jsonObject.put(PARAM_USER_ID.value, userId)

        mixpanel.track(event.value, jsonObject)
    }

    override fun wallet(event: Event, balance: Float) {
        // The balance is sent as a Float, so the NaN or infinity rule for put applies here too.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_WALLET_BALANCE.value, balance)
        mixpanel.track(event.value, jsonObject)
    }


    override fun tcBeginCheckout(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        // Sends package and added amounts separately, with no total computed here; for example,
        // 100 and 20 arrive as two fields, not 120.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_PACKAGE_AMOUNT.value, packageAmount)
        jsonObject.put(PARAM_ADDED_AMOUNT.value, addedAmount)
        jsonObject.put(PARAM_PAYMENT_METHOD.value, paymentMethod)

        mixpanel.track(event.value, jsonObject)
    }


    override fun tcPurchase(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        // This payload is identical to tcBeginCheckout, and only the caller's Event tells the two
        // events apart.
        val jsonObject = JSONObject()
        jsonObject.put(PARAM_PACKAGE_AMOUNT.value, packageAmount)
        jsonObject.put(PARAM_ADDED_AMOUNT.value, addedAmount)
        jsonObject.put(PARAM_PAYMENT_METHOD.value, paymentMethod)

        mixpanel.track(event.value, jsonObject)
    }

    override fun userLogin(
        event: Event,
        userId: Int,
        phoneNumber: String,
        isNewUser: Boolean,
        comingFrom: String
    ) {
        // JSONObject keys are unordered, so setting comingFrom before isNewUser has no effect on
        // what is sent.
        val jsonObject = JSONObject()

        jsonObject.put(PARAM_USER_ID.value, userId)
        jsonObject.put(PARAM_PHONE_NUMBER.value, phoneNumber)
        jsonObject.put(PARAM_COMING_FROM.value, comingFrom)
        jsonObject.put(PARAM_IS_NEW_USER.value, isNewUser)

        mixpanel.track(event.value, jsonObject)
    }

    override fun documentType(
        event: Event,
        documentTpe: String,
        userId: Int,
        required: Boolean
    ) {
        // Sends the document type together with whether it is required, so both required and
        // optional document events can be tracked.
        val jsonObject = JSONObject()

        jsonObject.put(PARAM_USER_ID.value, userId)
        jsonObject.put(PARAM_DOCUMENT_TYPE.value, documentTpe)
        jsonObject.put(PARAM_REQUIRED.value, required)

        mixpanel.track(event.value, jsonObject)
    }

    override fun orderList(event: Event) {

        // The event is sent with an empty properties object, so it carries only whatever Mixpanel
        // attaches by itself.
        val jsonObject = JSONObject()

        mixpanel.track(event.value, jsonObject)
    }

    override fun orderDetails(event: Event) {

        // This works the same way as orderList, with no properties set here.
        val jsonObject = JSONObject()

        mixpanel.track(event.value, jsonObject)
    }

    override fun extendCheckout(event: Event, extendDays: Int, extendAmount: Float, userId: Int) {
        // Unlike the two extend checkout calls below, this payload has no payment method.
        val jsonObject = JSONObject()

        jsonObject.put(PARAM_EXTEND_DAYS.value, extendDays)
        jsonObject.put(PARAM_EXTEND_AMOUNT.value, extendAmount)
        jsonObject.put(PARAM_USER_ID.value, userId)

        mixpanel.track(event.value, jsonObject)
    }

    override fun extendBeginCheckout(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        // Uses the same four keys as extendPurchaseOrder, so the events can be matched on days,
        // amount, user and payment method.
        val jsonObject = JSONObject()

        jsonObject.put(PARAM_EXTEND_DAYS.value, extendDays)
        jsonObject.put(PARAM_EXTEND_AMOUNT.value, extendAmount)
        jsonObject.put(PARAM_USER_ID.value, userId)
        jsonObject.put(PARAM_PAYMENT_METHOD.value, paymentMethod)

        mixpanel.track(event.value, jsonObject)
    }

    override fun extendPurchaseOrder(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        // This payload mirrors extendBeginCheckout, and only the Event value separates the begin
        // and purchase steps.
        val jsonObject = JSONObject()

        jsonObject.put(PARAM_EXTEND_DAYS.value, extendDays)
        jsonObject.put(PARAM_EXTEND_AMOUNT.value, extendAmount)
        jsonObject.put(PARAM_USER_ID.value, userId)
        jsonObject.put(PARAM_PAYMENT_METHOD.value, paymentMethod)

        mixpanel.track(event.value, jsonObject)
    }

}
