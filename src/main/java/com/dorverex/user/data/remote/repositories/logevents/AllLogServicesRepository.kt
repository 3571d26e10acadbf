/*
 * Fans each analytics event out to four injected tracking backends, so a caller records an event
 * once through LogEventsRepository and every backend receives it. Every method has the same shape:
 * it takes the interface's parameters and calls the same-named method on mixPanel, firebase,
 * facebook and adjustRepository, in that fixed order, passing each value by name. The class keeps
 * no state of its own beyond the four lazily injected references. It does no conversion, filtering
 * or validation, so whatever values arrive are exactly what each backend sees. The forwarding
 * calls run one after another on the caller's thread with no error handling, so an exception from
 * one backend stops the backends after it from receiving that event.
 */
package com.dorverex.user.data.remote.repositories.logevents

import com.dorverex.user.app.helper.enum_.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementing KoinComponent lets the fields below be filled with inject() instead of constructor
 * parameters. The class can therefore be built with a plain constructor call, but its methods only
 * work once a Koin container that can supply all four backends has been started.
 */
class AllLogServicesRepository:LogEventsRepository,KoinComponent{

    /**
     * by inject() is lazy: each backend is looked up in Koin on first access, not at construction,
     * and the resolved instance is reused afterwards. A missing or failing definition therefore
     * throws at the first logged event rather than when this class is created.
     */
    private val mixPanel: MixpanelRepository by inject()
    private val firebase: FirebaseAnalyticsRepository by inject()
    private val facebook: FacebookRepository by inject()
    /**
     * Adding a fifth backend means a field here plus one more forwarding call in every method
     * below.
     */
    private val adjustRepository: AdjustRepository by inject()

    //region home
    override fun homeOpened(event:Event,isLoggedIn:Boolean){
        // Only isLoggedIn is forwarded, and all four backends get the same value; for example, a
        // guest opening home sends isLoggedIn = false to each of them.
        mixPanel.homeOpened(isLoggedIn = isLoggedIn)
        firebase.homeOpened(isLoggedIn = isLoggedIn)
        facebook.homeOpened(isLoggedIn = isLoggedIn)
        adjustRepository.homeOpened(isLoggedIn = isLoggedIn)
    }
    //endregion

    //region car list
    override fun carListScreenOpened(event:Event){
        // No payload is sent, so which backend method is called is the only thing that identifies
        // this event.
        mixPanel.carListScreenOpened()
        firebase.carListScreenOpened()
        facebook.carListScreenOpened()
        adjustRepository.carListScreenOpened()
    }
    //endregion

    //region car clicked
    override fun carClicked(
        event: Event,
        carName: String,
        pricePerDay: Float,
        storeName: String,
        section: String
    ) {
        // carName, storeName and section are all Strings, so positional arguments would still
        // compile if a backend reordered its parameters. Passing them by name keeps them from
        // being silently swapped.
        mixPanel.carClicked(carName = carName, pricePerDay = pricePerDay, storeName = storeName, section = section)
        firebase.carClicked(carName = carName, pricePerDay = pricePerDay, storeName = storeName, section = section)
        facebook.carClicked(carName = carName, pricePerDay = pricePerDay, storeName = storeName, section = section)
        adjustRepository.carClicked(carName = carName, pricePerDay = pricePerDay, storeName = storeName, section = section)
    }
    //endregion

    //region car details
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
        // pickUpDate and returnDate are relayed as the caller's strings, untouched. Each backend
        // sees whatever format the caller produced, and nothing here parses them or checks that
        // returnDate comes after pickUpDate.
        mixPanel.carDetails(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType)
        firebase.carDetails(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType)
        facebook.carDetails(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType)
        adjustRepository.carDetails(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType)
    }
    //endregion

    //region check out screen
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
        // Sends the carDetails fields plus userId. The Int goes out exactly as given, with no
        // check on its value.
        mixPanel.checkoutScreen(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, userId = userId)
        firebase.checkoutScreen(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, userId = userId)
        facebook.checkoutScreen(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, userId = userId)
        adjustRepository.checkoutScreen(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, userId = userId)
    }
    //endregion

    //region begin checkout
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
        // Twenty values go to each backend, and several share a type: pricePerDay, couponAmount,
        // deliveryFee, revieveFee and totalPrice are all Float. By-name passing is what stops a
        // reordered backend signature from quietly moving, say, a 15.0 deliveryFee into
        // totalPrice. Nothing is recomputed here, so totalPrice reaches the backends as the caller
        // computed it, even if it differs from pricePerDay times numofDays.
        mixPanel.beginCheckout(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
        firebase.beginCheckout(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
        facebook.beginCheckout(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
        adjustRepository.beginCheckout(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
    }
    //endregion

    //region purchase order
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
        // Takes exactly beginCheckout's parameter list. A field added to one of the two reaches
        // the backends from that one only unless both signatures and all eight forwarding calls
        // are edited. couponCode and couponAmount are forwarded even when isCouponApplied is
        // false, because no filtering happens here.
        mixPanel.purchaseOrder(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
        firebase.purchaseOrder(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
        facebook.purchaseOrder(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
        adjustRepository.purchaseOrder(carName = carName, pricePerDay = pricePerDay, storeName = storeName, pickUpDate = pickUpDate, returnDate = returnDate, isFavorite = isFavorite, carType = carType, paymentMethod = paymentMethod, isCouponApplied = isCouponApplied, couponCode = couponCode, couponAmount = couponAmount, withDelivery = withDelivery, withRecieve = withRecieve, branchHasRecieve = branchHasRecieve, branchHasDelivery = branchHasDelivery, deliveryFee = deliveryFee, revieveFee = revieveFee, totalPrice = totalPrice, numofDays = numofDays, userId = userId)
    }
    //endregion

    //region wallet
    override fun wallet(event:Event,balance:Float){
        // balance is forwarded as a raw Float with no rounding, so a value such as 12.3f reaches
        // each backend with Float's binary precision.
        mixPanel.wallet(balance = balance)
        firebase.wallet(balance = balance)
        facebook.wallet(balance = balance)
        adjustRepository.wallet(balance = balance)
    }
    //endregion

    //region tc begin checkout
    override fun tcBeginCheckout(
        event: Event,
        packageAmount: Float,
        addedAmount: Float,
        paymentMethod: String
    ) {
        // packageAmount and addedAmount travel as two separate Floats. This method does not
        // combine them, so 100.0 and 10.0 arrive as two values, not as 110.0.
        mixPanel.tcBeginCheckout(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
        firebase.tcBeginCheckout(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
        facebook.tcBeginCheckout(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
        adjustRepository.tcBeginCheckout(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
    }
    //endregion

    //region purchase tc
    override fun tcPurchase(event: Event, packageAmount: Float, addedAmount: Float, paymentMethod: String) {
        // Sends the same three values as tcBeginCheckout but through each backend's tcPurchase.
        // The begin step and the purchase step differ only in which method is called, not in their
        // payload.
        mixPanel.tcPurchase(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
        firebase.tcPurchase(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
        facebook.tcPurchase(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
        adjustRepository.tcPurchase(packageAmount = packageAmount, addedAmount = addedAmount, paymentMethod = paymentMethod)
    }
    //endregion

    //region user login
    override fun userLogin(
        event: Event,
        userId: Int,
        phoneNumber: String,
        isNewUser: Boolean,
        comingFrom: String
    ) {
        // phoneNumber goes out unmodified alongside userId, isNewUser and comingFrom. Because of
        // the fixed call order, a throw from firebase leaves facebook and adjustRepository without
        // this login while mixPanel already has it.
        mixPanel.userLogin(userId = userId, phoneNumber = phoneNumber, isNewUser = isNewUser, comingFrom = comingFrom)
        firebase.userLogin(userId = userId, phoneNumber = phoneNumber, isNewUser = isNewUser, comingFrom = comingFrom)
        facebook.userLogin(userId = userId, phoneNumber = phoneNumber, isNewUser = isNewUser, comingFrom = comingFrom)
        adjustRepository.userLogin(userId = userId, phoneNumber = phoneNumber, isNewUser = isNewUser, comingFrom = comingFrom)
    }
    //endregion

    //region document type
    override fun documentType(
        event: Event,
        documentTpe: String,
        userId: Int,
        required: Boolean
    ) {
        // The named arguments bind to each backend's own parameter names. Renaming documentTpe or
        // required in one backend therefore breaks compilation of its call here instead of
        // silently sending a value under the wrong name.
        mixPanel.documentType(documentTpe = documentTpe, userId = userId, required = required)
        firebase.documentType(documentTpe = documentTpe, userId = userId, required = required)
        facebook.documentType(documentTpe = documentTpe, userId = userId, required = required)
        adjustRepository.documentType(documentTpe = documentTpe, userId = userId, required = required)
    }
    //endregion


    //region order list
    override fun orderList(event: Event) {
        // No payload, as with carListScreenOpened: the backend method name alone marks the event.
        mixPanel.orderList()
        firebase.orderList()
        facebook.orderList()
        adjustRepository.orderList()
    }
    //endregion

    //region order details
    override fun orderDetails(event: Event) {
        // No order identifier is passed, so calls made for different orders look identical to
        // every backend.
        mixPanel.orderDetails()
        firebase.orderDetails()
        facebook.orderDetails()
        adjustRepository.orderDetails()
    }
    //endregion

    //region extend checkout
    override fun extendCheckout(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int
    ) {
        // extendAmount is relayed as given and no per-day figure is derived. For example, 3
        // extendDays at 90.0 reaches the backends as 3 and 90.0, not as 30.0.
        mixPanel.extendCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId)
        firebase.extendCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId)
        facebook.extendCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId)
        adjustRepository.extendCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId)
    }
    //endregion

    //region extend begin checkout
    override fun extendBeginCheckout(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        // Sends extendCheckout's three values plus paymentMethod. The same four values, again by
        // name, are sent by extendPurchaseOrder below.
        mixPanel.extendBeginCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
        firebase.extendBeginCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
        facebook.extendBeginCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
        adjustRepository.extendBeginCheckout(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
    }
    //endregion

    //region extend purchase order
    override fun extendPurchaseOrder(
        event: Event,
        extendDays: Int,
        extendAmount: Float,
        userId: Int,
        paymentMethod: String
    ) {
        // Last step of the extension flow, mirrored to every backend. As with the other purchase
        // methods, an exception from an earlier backend skips the later ones, so the backends can
        // disagree on how many extension purchases they recorded.
        mixPanel.extendPurchaseOrder(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
        firebase.extendPurchaseOrder(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
        facebook.extendPurchaseOrder(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
        adjustRepository.extendPurchaseOrder(extendDays = extendDays, extendAmount = extendAmount, userId = userId, paymentMethod = paymentMethod)
    }
    //endregion

}
