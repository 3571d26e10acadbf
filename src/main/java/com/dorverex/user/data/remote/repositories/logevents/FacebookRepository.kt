/*
 * Sends app analytics to the Facebook App Events logger. Each LogEventsRepository callback copies
 * its arguments into an Android Bundle, using the string values of Param entries as keys, and logs
 * that Bundle under the Event's value as the event name. Every method shares one AppEventsLogger,
 * built from the constructor's Context when the object is created; no other state is kept, so the
 * callbacks can run in any order. Values are passed through unchecked, and callbacks that take
 * only an Event log an empty Bundle.
 */
package com.dorverex.user.data.remote.repositories.logevents

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.dorverex.user.app.helper.enum_.Event
import com.dorverex.user.app.helper.enum_.Param

/**
 * The Context is used only once, to create the logger, and is not stored as a property, so every
 * event from this instance goes through that single logger.
 */
class FacebookRepository(mContext: Context) : LogEventsRepository {
    /**
     * Created once per repository and reused by every callback, so the events from one instance
     * all go through the same logger object.
     */
    val logger: AppEventsLogger = AppEventsLogger.newLogger(mContext)

    /**
     * Logs the event with one boolean parameter. For example, isLoggedIn = false still adds the
     * key with value false rather than leaving it out.
     */
    override fun homeOpened(event: Event, isLoggedIn: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean(Param.PARAM_IS_LOGEDIN.value, isLoggedIn)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Only the event name is sent, because the Bundle stays empty.
     */
    override fun carListScreenOpened(event: Event) {
        val bundle = Bundle()
        logger.logEvent(event.value, bundle)
    }

    /**
     * The put order does not matter because a Bundle is keyed by name; a later put with the same
     * key would replace the earlier value. For example, pricePerDay 120.5 is stored as the Float
     * 120.5 under the price-per-day key.
     */
    override fun carClicked(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        section: String
    ) {
        val bundle = Bundle()
        bundle.putString(Param.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(Param.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(Param.PARAM_STORE_NAME.value, storeName)
        bundle.putString(Param.PARAM_SECTION.value, section)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Builds the car parameter set that checkoutScreen, beginCheckout and purchaseOrder also begin
     * with. The dates are passed as the caller's strings, with no parsing or formatting.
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
        val bundle = Bundle()
        bundle.putString(Param.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(Param.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(Param.PARAM_STORE_NAME.value, storeName)
        bundle.putString(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(Param.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(Param.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(Param.PARAM_CAR_TYPE.value, carType)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Puts the same seven car and date keys as carDetails, with the same types, so both events
     * share one parameter layout.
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
        val bundle = Bundle()
        bundle.putString(Param.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(Param.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(Param.PARAM_STORE_NAME.value, storeName)
        bundle.putString(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(Param.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(Param.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(Param.PARAM_CAR_TYPE.value, carType)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Sends the largest parameter set: the car fields, payment and coupon details, delivery and
     * receive flags and fees, the total, the day count and the user id. Every argument is always
     * written, so a flag such as isCouponApplied = false still comes with whatever couponCode and
     * couponAmount the caller passed.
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
        // bundleOf() with no pairs returns an empty Bundle, the same result as Bundle() in the
        // earlier methods, which is then filled by the puts below.
        val bundle = bundleOf()
        bundle.putString(Param.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(Param.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(Param.PARAM_STORE_NAME.value, storeName)
        bundle.putString(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(Param.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(Param.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(Param.PARAM_CAR_TYPE.value, carType)
        bundle.putString(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        bundle.putBoolean(Param.PARAM_IS_COUPON_APPLIED.value, isCouponApplied)
        bundle.putString(Param.PARAM_COUPON_CODE.value, couponCode)
        bundle.putFloat(Param.PARAM_COUPON_AMOUNT.value, couponAmount)
        bundle.putBoolean(Param.PARAM_WITH_DELIVERY.value, withDelivery)
        bundle.putBoolean(Param.PARAM_WITH_RECIEVE.value, withRecieve)
        bundle.putBoolean(Param.PARAM_BRANCH_HAS_DELIVERY.value, branchHasDelivery)
        bundle.putBoolean(Param.PARAM_BRANCH_HAS_RECIEVE.value, branchHasRecieve)
        bundle.putFloat(Param.PARAM_DELIVERY_FEE.value, deliveryFee)
        bundle.putFloat(Param.PARAM_RECIEVE_FEE.value, revieveFee)
        bundle.putFloat(Param.PARAM_TOTAL_PRICE.value, totalPrice)
        bundle.putInt(Param.PARAM_NUM_OF_DAYS.value, numofDays)
        // The user id is stored as text here, so 42 becomes "42". userLogin, documentType and the
        // extend callbacks put an Int under the same key, so the value's type for this key depends
        // on which event sent it.
        bundle.putString(Param.PARAM_USER_ID.value, userId.toString())
        logger.logEvent(event.value, bundle)
    }

    /**
     * Writes the same keys and types as beginCheckout, one for one, so the two events can be
     * compared field by field; only the event name passed in separates them.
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
        val bundle = bundleOf()
        bundle.putString(Param.PARAM_CAR_NAME.value, carName)
        bundle.putFloat(Param.PARAM_PRICE_PER_DAY.value, pricePerDay)
        bundle.putString(Param.PARAM_STORE_NAME.value, storeName)
        bundle.putString(Param.PARAM_PICKUP_DATE.value, pickUpDate)
        bundle.putString(Param.PARAM_RETURN_DATE.value, returnDate)
        bundle.putBoolean(Param.PARAM_IS_FAVORITE.value, isFavorite)
        bundle.putString(Param.PARAM_CAR_TYPE.value, carType)
        bundle.putString(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        bundle.putBoolean(Param.PARAM_IS_COUPON_APPLIED.value, isCouponApplied)
        bundle.putString(Param.PARAM_COUPON_CODE.value, couponCode)
        bundle.putFloat(Param.PARAM_COUPON_AMOUNT.value, couponAmount)
        bundle.putBoolean(Param.PARAM_WITH_DELIVERY.value, withDelivery)
        bundle.putBoolean(Param.PARAM_WITH_RECIEVE.value, withRecieve)
        bundle.putBoolean(Param.PARAM_BRANCH_HAS_DELIVERY.value, branchHasDelivery)
        bundle.putBoolean(Param.PARAM_BRANCH_HAS_RECIEVE.value, branchHasRecieve)
        bundle.putFloat(Param.PARAM_DELIVERY_FEE.value, deliveryFee)
        bundle.putFloat(Param.PARAM_RECIEVE_FEE.value, revieveFee)
        bundle.putFloat(Param.PARAM_TOTAL_PRICE.value, totalPrice)
        bundle.putInt(Param.PARAM_NUM_OF_DAYS.value, numofDays)
        // As in beginCheckout, the user id is sent as its decimal string rather than as an Int.
        bundle.putString(Param.PARAM_USER_ID.value, userId.toString())
        logger.logEvent(event.value, bundle)
    }

    /**
     * Logs the wallet balance as a Float exactly as passed; a zero or negative balance is still
     * sent.
     */
    override fun wallet(event: Event, balance: Float) {
        val bundle = bundleOf()
        bundle.putFloat(Param.PARAM_WALLET_BALANCE.value, balance)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Sends the package amount, the added amount and the payment method under the same keys that
     * tcPurchase uses.
     */
    override fun tcBeginCheckout(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        val bundle = bundleOf()
        bundle.putFloat(Param.PARAM_PACKAGE_AMOUNT.value, packageAmount)
        bundle.putFloat(Param.PARAM_ADDED_AMOUNT.value, addedAmount)
        bundle.putString(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Sends the same three keys as tcBeginCheckout; the Event argument alone tells the two apart.
     */
    override fun tcPurchase(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        val bundle = bundleOf()
        bundle.putFloat(Param.PARAM_PACKAGE_AMOUNT.value, packageAmount)
        bundle.putFloat(Param.PARAM_ADDED_AMOUNT.value, addedAmount)
        bundle.putString(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        logger.logEvent(event.value, bundle)
    }

    /**
     * The user id goes in as an Int, unlike in the two full checkout events. The phone number and
     * comingFrom strings are sent as given.
     */
    override fun userLogin(
        event: Event,
        userId: Int,
        phoneNumber: String,
        isNewUser: Boolean,
        comingFrom: String
    ) {
        val bundle = bundleOf()
        bundle.putInt(Param.PARAM_USER_ID.value, userId)
        bundle.putString(Param.PARAM_PHONE.value, phoneNumber)
        bundle.putBoolean(Param.PARAM_IS_NEW_USER.value, isNewUser)
        bundle.putString(Param.PARAM_COMING_FROM.value, comingFrom)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Logs the document type string together with the user id as an Int and the required flag.
     */
    override fun documentType(event: Event, documentTpe: String, userId: Int, required: Boolean) {
        val bundle = bundleOf()
        bundle.putString(Param.PARAM_DOCUMENT_TYPE.value, documentTpe)
        bundle.putInt(Param.PARAM_USER_ID.value, userId)
        bundle.putBoolean(Param.PARAM_REQUIRED.value, required)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Like carListScreenOpened, only the event name is sent.
     */
    override fun orderList(event: Event) {
        val bundle = bundleOf()
        logger.logEvent(event.value, bundle)
    }

    /**
     * Only the event name is sent here too.
     */
    override fun orderDetails(event: Event) {
        val bundle = bundleOf()
        logger.logEvent(event.value, bundle)
    }

    /**
     * Sends the extension length and amount with the user id as an Int. For example, extendDays =
     * 3 and extendAmount = 90.0 are stored as Int 3 and Float 90.0.
     */
    override fun extendCheckout(event: Event, extendDays: Int, extendAmount: Float, userId: Int) {
        val bundle = bundleOf()
        bundle.putInt(Param.PARAM_EXTEND_DAYS.value, extendDays)
        bundle.putFloat(Param.PARAM_EXTEND_AMOUNT.value, extendAmount)
        bundle.putInt(Param.PARAM_USER_ID.value, userId)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Writes the same extension keys as extendPurchaseOrder plus the payment method. The put order
     * differs between the two methods, but because a Bundle is keyed by name the contents come out
     * the same.
     */
    override fun extendBeginCheckout(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        val bundle = bundleOf()
        bundle.putInt(Param.PARAM_EXTEND_DAYS.value, extendDays)
        bundle.putFloat(Param.PARAM_EXTEND_AMOUNT.value, extendAmount)
        bundle.putString(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        bundle.putInt(Param.PARAM_USER_ID.value, userId)
        logger.logEvent(event.value, bundle)
    }

    /**
     * Its keys and types match extendBeginCheckout, so the Event passed in is what separates the
     * begin step from the completed purchase.
     */
    override fun extendPurchaseOrder(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        val bundle = bundleOf()
        bundle.putInt(Param.PARAM_EXTEND_DAYS.value, extendDays)
        bundle.putFloat(Param.PARAM_EXTEND_AMOUNT.value, extendAmount)
        bundle.putInt(Param.PARAM_USER_ID.value, userId)
        bundle.putString(Param.PARAM_PAYMENT_METHOD.value, paymentMethod)
        logger.logEvent(event.value, bundle)
    }
}
