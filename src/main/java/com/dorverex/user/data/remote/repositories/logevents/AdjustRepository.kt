/*
 * Turns the app's analytics calls into Adjust SDK events. Each override builds a new AdjustEvent
 * from the adjustEventId of the Event it receives, attaches some of its arguments as partner
 * parameters keyed by the matching Param value, and passes the event to Adjust.trackEvent. The
 * class holds no state: sending goes through the SDK's static Adjust object, so instances are
 * interchangeable. Every parameter must be added before trackEvent, because that call hands the
 * event off. Non-string arguments are turned into text with toString.
 */
package com.dorverex.user.data.remote.repositories.logevents

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dorverex.user.app.helper.enum_.Event
import com.dorverex.user.app.helper.enum_.Param

/**
 * Implements LogEventsRepository with Adjust, so callers choose the analytics backend through the
 * interface and never touch the SDK directly.
 */
class AdjustRepository : LogEventsRepository {
    /**
     * Sends the login state as text, so true arrives as "true" and false as "false"; the event
     * token comes from the Event, not from this method.
     */
    override fun homeOpened(event: Event, isLoggedIn: Boolean) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        // The key is Param.value rather than the enum name, so renaming a Param constant leaves
        // the sent key unchanged as long as its value stays the same.
        adjustEvent.addPartnerParameter(Param.PARAM_IS_LOGEDIN.value, isLoggedIn.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Only the event token is sent, with no partner parameters.
     */
    override fun carListScreenOpened(event: Event) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends the car's name, store and list section as given, and the daily price as text; a price
     * of 120f is sent as "120.0".
     */
    override fun carClicked(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        section: String
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_NAME.value, carName)
        // Kotlin's Float.toString always keeps a decimal point, so whole prices gain ".0" and
        // fractional ones such as 19.99f arrive as "19.99".
        adjustEvent.addPartnerParameter(Param.PARAM_PRICE_PER_DAY.value, pricePerDay.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_STORE_NAME.value, storeName)
        adjustEvent.addPartnerParameter(Param.PARAM_SECTION.value, section)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Builds on the carClicked fields minus the section, adding the pickup and return dates as
     * given, the favorite flag as "true" or "false", and the car type.
     */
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
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_NAME.value, carName)
        adjustEvent.addPartnerParameter(Param.PARAM_PRICE_PER_DAY.value, pricePerDay.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_STORE_NAME.value, storeName)
        adjustEvent.addPartnerParameter(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        adjustEvent.addPartnerParameter(Param.PARAM_RETURN_DATE.value, returnDate)
        adjustEvent.addPartnerParameter(Param.PARAM_IS_FAVORITE.value, isFavorite.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends the same parameters as carDetails in the same order, then adds the user id.
     */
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
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_NAME.value, carName)
        adjustEvent.addPartnerParameter(Param.PARAM_PRICE_PER_DAY.value, pricePerDay.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_STORE_NAME.value, storeName)
        adjustEvent.addPartnerParameter(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        adjustEvent.addPartnerParameter(Param.PARAM_RETURN_DATE.value, returnDate)
        adjustEvent.addPartnerParameter(Param.PARAM_IS_FAVORITE.value, isFavorite.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        // An Int id such as 42 is sent as the plain text "42".
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        Adjust.trackEvent(adjustEvent)

    }

    /**
     * Sends the car, price, store, date, favorite and type fields, then payment method, coupon
     * state, code and amount, and finally the user id; the parameters are built from this argument
     * list, so adding a new field means adding a line here.
     */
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
        // A new AdjustEvent is made on each call, so no parameters carry over from earlier events.
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_NAME.value, carName)
        adjustEvent.addPartnerParameter(Param.PARAM_PRICE_PER_DAY.value, pricePerDay.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_STORE_NAME.value, storeName)
        adjustEvent.addPartnerParameter(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        adjustEvent.addPartnerParameter(Param.PARAM_RETURN_DATE.value, returnDate)
        adjustEvent.addPartnerParameter(Param.PARAM_IS_FAVORITE.value, isFavorite.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        // Coupon fields are attached whatever isCouponApplied is: with false, the code and amount
        // are still sent as given, and an amount of 0f arrives as "0.0".
        adjustEvent.addPartnerParameter(Param.PARAM_IS_COUPON_APPLIED.value, isCouponApplied.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_COUPON_CODE.value, couponCode)
        adjustEvent.addPartnerParameter(Param.PARAM_COUPON_AMOUNT.value, couponAmount.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        // The user id is added last, just before tracking.
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Builds the same parameter set as beginCheckout in the same order, and differs only in the
     * Event token the caller passes.
     */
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
        // Like every method here, this relies on event.adjustEventId to choose the Adjust event
        // token, so the caller must pass the Event that matches this action.
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_NAME.value, carName)
        adjustEvent.addPartnerParameter(Param.PARAM_PRICE_PER_DAY.value, pricePerDay.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_STORE_NAME.value, storeName)
        adjustEvent.addPartnerParameter(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        adjustEvent.addPartnerParameter(Param.PARAM_RETURN_DATE.value, returnDate)
        adjustEvent.addPartnerParameter(Param.PARAM_IS_FAVORITE.value, isFavorite.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        adjustEvent.addPartnerParameter(Param.PARAM_IS_COUPON_APPLIED.value, isCouponApplied.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_COUPON_CODE.value, couponCode)
        adjustEvent.addPartnerParameter(Param.PARAM_COUPON_AMOUNT.value, couponAmount.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_CAR_TYPE.value, carType)
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends only the wallet balance, formatted as Float text, so 250f becomes "250.0".
     */
    override fun wallet(event: Event, balance: Float) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_WALLET_BALANCE.value, balance.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends the package amount and added amount as Float text, plus the payment method string as
     * given.
     */
    override fun tcBeginCheckout(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_PACKAGE_AMOUNT.value, packageAmount.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_ADDED_AMOUNT.value, addedAmount.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Attaches the same three parameters as tcBeginCheckout; only the Event token tells the two
     * apart.
     */
    override fun tcPurchase(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_PACKAGE_AMOUNT.value, packageAmount.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_ADDED_AMOUNT.value, addedAmount.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends the user id as text, the phone number, a new-user flag as "true" or "false", and the
     * comingFrom label.
     */
    override fun userLogin(
        event: Event,
        userId: Int,
        phoneNumber: String,
        isNewUser: Boolean,
        comingFrom: String
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        // The phone number goes out exactly as the caller provides it; nothing here reformats or
        // checks it.
        adjustEvent.addPartnerParameter(Param.PARAM_PHONE_NUMBER.value, phoneNumber)
        adjustEvent.addPartnerParameter(Param.PARAM_IS_NEW_USER.value, isNewUser.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_COMING_FROM.value, comingFrom)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends the user id first, then the document type string and whether it is required, as "true"
     * or "false".
     */
    override fun documentType(
        event: Event,
        documentTpe: String,
        userId: Int,
        required: Boolean
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_DOCUMENT_TYPE.value, documentTpe)
        adjustEvent.addPartnerParameter(Param.PARAM_REQUIRED.value, required.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Only the event token is sent, with no partner parameters.
     */
    override fun orderList(event: Event) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Only the event token is sent, with no partner parameters.
     */
    override fun orderDetails(event: Event) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends the user id, the number of extension days as Int text and the extension amount as
     * Float text, so 3 days at 45.5f arrive as "3" and "45.5".
     */
    override fun extendCheckout(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_EXTEND_DAYS.value, extendDays.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_EXTEND_AMOUNT.value, extendAmount.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Adds the user id, extension days and extension amount, in that order, under the same keys as
     * extendCheckout.
     */
    override fun extendBeginCheckout(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_EXTEND_DAYS.value, extendDays.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_EXTEND_AMOUNT.value, extendAmount.toString())
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Sends the extendCheckout parameters and then the payment method string as given.
     */
    override fun extendPurchaseOrder(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        val adjustEvent = AdjustEvent(event.adjustEventId)
        adjustEvent.addPartnerParameter(Param.PARAM_USER_ID.value, userId.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_EXTEND_DAYS.value, extendDays.toString())
        adjustEvent.addPartnerParameter(Param.PARAM_EXTEND_AMOUNT.value, extendAmount.toString())
        // The payment method is added after the numeric fields and before the event is tracked.
        adjustEvent.addPartnerParameter(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        Adjust.trackEvent(adjustEvent)
    }


}
