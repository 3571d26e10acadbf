/*
 * Declares an interface of Unit-returning methods that each take an Event value plus details tied
 * to that event. Callers get nothing back, so any recording or sending happens inside an
 * implementation. Every method's event parameter defaults to its own Event constant. Some methods
 * declare org.json's JSONException, which Java callers must then handle.
 */
package com.dorverex.user.data.remote.repositories.logevents

import com.dorverex.user.app.helper.enum_.Event
import org.json.JSONException

interface LogEventsRepository {

    /**
     * The annotation only matters to Java callers, where it makes JSONException a checked
     * exception; Kotlin callers are not forced to catch it. Because event comes first with a
     * default and isLoggedIn has none, a Kotlin caller that omits event must pass isLoggedIn by
     * name, e.g. homeOpened(isLoggedIn = true).
     */
    @Throws(JSONException::class)
    fun homeOpened(
        event: Event = Event.EVENT_HOME_SCREEN,
        isLoggedIn: Boolean
    )

    @Throws(JSONException::class)
    fun userLogin(
        event: Event = Event.EVENT_LOGIN,
        userId: Int,
        phoneNumber: String,
        isNewUser: Boolean,
        comingFrom: String
    )

    /**
     * With only the defaulted event parameter, this can be called with no arguments, and event is
     * then Event.EVENT_CAR_LIST_SCREEN.
     */
    fun carListScreenOpened(event: Event = Event.EVENT_CAR_LIST_SCREEN)

    fun carClicked(
        event: Event = Event.EVENT_CAR_CLICKED,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        section: String
    )

    fun carDetails(
        event: Event = Event.EVENT_CAR_DETAILS_SCREEN,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickUpDate: String,
        returnDate: String,
        isFavorite: Boolean,
        carType: String
    )

    /**
     * Takes the same car fields as carDetails plus userId, and unlike carDetails it declares
     * JSONException.
     */
    @Throws(JSONException::class)
    fun checkoutScreen(
        event: Event = Event.EVENT_CHECKOUT_SCREEN_OPENED,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickUpDate: String,
        returnDate: String,
        isFavorite: Boolean,
        carType: String,
        userId: Int
    )

    /**
     * Like carListScreenOpened, orderList and orderDetails take only their defaulted event.
     */
    fun orderList(event: Event = Event.EVENT_ORDER_LIST)

    fun orderDetails(event: Event = Event.EVENT_ORDER_DETAILS)

    fun wallet(
        event: Event = Event.EVENT_WALLET_SCREEN,
        balance: Float
    )

    fun documentType(
        event: Event = Event.EVENT_DOCUMENT_UPLOADED,
        documentTpe: String,
        userId: Int,
        required: Boolean
    )

    /**
     * tcBeginCheckout and tcPurchase share one parameter list and differ only in their default
     * Event, so passing event explicitly makes either one carry the other's tag.
     */
    @Throws(JSONException::class)
    fun tcBeginCheckout(
        event: Event = Event.EVENT_TC_BEGIN_CHECKOUT,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    )

    @Throws(JSONException::class)
    fun tcPurchase(
        event: Event = Event.EVENT_TC_PURCHASE,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    )

    /**
     * beginCheckout and purchaseOrder take an identical list of twenty-one parameters, and neither
     * declares JSONException. totalPrice and numofDays are passed in rather than derived, so
     * nothing in this contract ties totalPrice to pricePerDay, numofDays or the fees.
     */
    fun beginCheckout(
        event: Event = Event.EVENT_BEGIN_CHECKOUT,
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
    )

    fun purchaseOrder(
        event: Event = Event.EVENT_PURCHASE_ORDER,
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
    )

    /**
     * The three extend methods share extendDays, extendAmount and userId, all three declare
     * JSONException, and the checkout and purchase steps add paymentMethod.
     */
    @Throws(JSONException::class)
    fun extendCheckout(
        event: Event = Event.EVENT_EXTEND_ORDER_SCREEN,
        extendDays: Int,
        extendAmount: Float,
        userId: Int
    )

    @Throws(JSONException::class)
    fun extendBeginCheckout(
        event: Event = Event.EVENT_EXTEND_BEGIN_CHECKOUT,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    )

    @Throws(JSONException::class)
    fun extendPurchaseOrder(
        event: Event = Event.EVENT_EXTEND_ORDER_PURCHASED,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    )
}
