// Stand-in for the app's REST backend: rental checkout (summary, dates, coupons, payment methods), the payment gateway
// pages, rental orders (place, list, details, extend, rate, re-order) and the combined order list.
package backend

import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.abs

private val STATUS = mapOf(
    "upcoming" to listOf(1, "Upcoming", "قادم", "#1565C0", "#E3F2FD"),
    "active" to listOf(2, "Active", "نشط", "#2E7D32", "#E8F5E9"),
    "in-progress" to listOf(2, "In progress", "قيد التنفيذ", "#2E7D32", "#E8F5E9"),
    "completed" to listOf(3, "Completed", "مكتمل", "#616161", "#F5F5F5"),
)

fun statusJson(s: String) = STATUS.getValue(s).let {
    j("id" to it[0], "name" to name(it[1] as String, it[2] as String), "icon" to "http://127.0.0.1/img/status/$s.png",
        "textColor" to it[3], "backgroundColor" to it[4])
}

/** redirectTo values: "extend_order" and "rate_order" (OrderActionButtonType typeNames). */
fun actionJson(en: String, ar: String, redirect: String) = j("text" to name(en, ar), "textColor" to "#FFFFFF",
    "icon" to "http://127.0.0.1/img/actions/$redirect.png", "backgroundColor" to "#1565C0", "redirectTo" to redirect, "strokeColor" to null)

fun locationJson(en: String, ar: String, address: String?, lat: Double?, lng: Double?) =
    j("title" to name(en, ar), "address" to (address ?: ""), "latitude" to (lat ?: 0.0), "longitude" to (lng ?: 0.0), "icon" to "http://127.0.0.1/img/icons/pin.png")

fun receiptJson(o: JsonObject) = o.objs("lines").map {
    j("key" to it.o("key"), "value" to it.d("value"), "textColor" to if (it.d("value")!! < 0) "#2E7D32" else "#222222")
} + (o.d("remaining")?.takeIf { it > 0 }?.let { listOf(j("key" to name("Left to pay", "المتبقي"), "value" to it, "textColor" to "#D32F2F")) } ?: emptyList())

fun resNo(o: JsonObject, prefix: String) = prefix + "%06d".format(o.i("id"))

fun State.rentalQuote(u: JsonObject?, car: JsonObject, color: JsonObject, days: Int, branch: JsonObject?, delivery: Boolean, receive: Boolean,
                      pkg: JsonObject?, coupon: JsonObject?): Quote {
    val q = Quote()
    if (pkg != null) q.add(1, pkg.o("carPackageName")!!.s0("en"), pkg.o("carPackageName")!!.s0("ar"), pkg.d("priceForTotalDays")!!)
    else q.add(1, "Rental ($days days)", "الإيجار ($days أيام)", rate(color, days) * days)
    if (delivery) q.add(2, "Delivery fee", "رسوم التوصيل", branch?.d("deliveryFee") ?: 0.0)
    if (receive) q.add(3, "Return pick-up fee", "رسوم الاستلام", branch?.d("recieveFee") ?: 0.0)
    val minDays = car.i("daysOfDiscount") ?: 0
    if (pkg == null && minDays > 0 && days >= minDays)
        q.add(4, "Long rental discount", "خصم الإيجار الطويل", -minOf(rate(color, days) * days * car.d("discountPercentage")!! / 100, car.d("maxDiscount")!!))
    applyCoupon(q, coupon)
    return applyWallet(q, u?.i("id"))
}

fun State.checkoutObject(u: JsonObject?, car: JsonObject, color: JsonObject, days: Int, branch: JsonObject?, pkg: JsonObject?, coupon: JsonObject?): JsonObject {
    fun quote(d: Boolean, r: Boolean) = rentalQuote(u, car, color, days, branch, d, r, pkg, coupon).withTotal()
    val delivery = branch?.b("hasDelivery") == true
    return j("withoutDelivery" to quote(false, false), "withDelivery" to if (delivery) quote(true, false) else null,
        "withDeliverywithRecieve" to if (delivery && branch!!.b("hasRecieve")) quote(true, true) else emptyList())
}

/** Price of adding extra days to a rental, at the rate for the new total length. */
fun State.extensionAmount(o: JsonObject, extra: Int): Double {
    val (_, color) = colorDetail(o.i("colorDetailId"))!!
    return money(rate(color, o.i("numOfDays")!! + extra) * extra)
}

fun State.documentsDone(u: JsonObject) = mediaRequirements.filter { it.b("required") }
    .all { r -> u.objs("media").any { it.s("type") == r.s("type") && it.s("face") == r.s("face_en") } }

private fun State.newBranchJson(b: JsonObject) = branchJson(b).apply {
    put("hasRecieve", b.b("hasRecieve")); put("deliveryFee", b.d("deliveryFee") ?: 0.0); put("recieveFee", b.d("recieveFee") ?: 0.0)
    put("deliveryMinDays", b.i("deliveryMinDays") ?: 0)
}

/** data/models/orderdetailsnew/OrderDetails. */
fun State.orderDetailsJson(o: JsonObject): JsonObject {
    val (car, color) = colorDetail(o.i("colorDetailId"))!!
    val s = store(car.i("storeId"))
    val status = rentalStatus(o)
    return o.pick("tranId", "withRecieve", "end", "withDelivery", "start", "id").apply {
        put("pickUpBranch", newBranchJson(branch(o.i("pickupBranchId"))!!)); put("returnBranch", newBranchJson(branch(o.i("returnBranchId"))!!))
        put("canExtend", status != "completed"); put("remainingAmount", o.d("remaining")); put("totalAmount", o.d("total"))
        put("paymentMethod", o.i("paymentMethodId")?.let { paymentMethod(it).o("name") } ?: name("Wallet credit", "رصيد المحفظة"))
        put("userAddress", o.s("address")); put("serviceType", RENTAL); put("orderStatus", statusJson(status))
        put("store", j("name" to s.o("name"), "logo" to s.s("logo"), "id" to s.i("id"), "tacEn" to s.s("TACFileEn"), "tacAr" to s.s("TACFileAr")))
        put("canReorder", status == "completed"); put("canRate", status == "completed" && o.o("rating") == null)
        put("reservationNumber", resNo(o, "R"))
        put("car", j("colorName" to colorJson(color.i("colorId")).o("name"), "imagePath" to color.s("image"), "name" to carName(car),
            "id" to car.i("id"), "modelYear" to car.i("modelYear"), "colorHex" to colorJson(color.i("colorId")).s("hex"),
            "pricingList" to color.objs("pricing"), "carColorDetailsId" to color.i("id")))
    }
}

/** data/models/order/order_list/OrderListItem for a rental. */
fun State.rentalListItem(o: JsonObject): JsonObject {
    val (car, color) = colorDetail(o.i("colorDetailId"))!!
    val status = rentalStatus(o)
    return j("id" to o.i("id"), "orderImage" to color.s("image"), "name" to carName(car), "orderNumber" to resNo(o, "R"),
        "orderDate" to o.s("start"), "endOrderDate" to o.s("end"), "serviceType" to RENTAL, "totalAmount" to o.d("total"),
        "orderStatus" to statusJson(status),
        "actionButton" to when {
            status != "completed" -> actionJson("Extend", "تمديد", "extend_order")
            o.o("rating") == null -> actionJson("Rate", "تقييم", "rate_order")
            else -> null
        })
}

/** data/models/order/order_details/OrderDetailsItem for a rental. */
fun State.rentalDetailsItem(o: JsonObject): JsonObject {
    val (car, _) = colorDetail(o.i("colorDetailId"))!!
    val s = store(car.i("storeId"))
    val pickup = branch(o.i("pickupBranchId"))!!
    val ret = branch(o.i("returnBranchId"))!!
    return rentalListItem(o).apply {
        put("storeName", s.o("name")); put("storeLogo", s.s("logo")); put("rentingDays", o.i("numOfDays"))
        put("firstLocation", if (o.b("withDelivery")) locationJson("Delivery address", "عنوان التوصيل", o.s("address"), o.d("latitude"), o.d("longitude"))
            else locationJson("Pick-up", "الاستلام", pickup.s("address"), pickup.d("latitude"), pickup.d("longitude")))
        put("secondLocation", locationJson("Return", "الإرجاع", ret.s("address"), ret.d("latitude"), ret.d("longitude")))
        put("receiptDetails", receiptJson(o)); put("limitKm", car.i("limitKm")); put("extraLimitFee", car.d("extraLimitFee"))
    }
}

/** Checks a pick-up time against the branch's store hours and min_order_start; returns (ok, first valid time). */
fun State.checkPickup(branchId: Int?, t: LocalDateTime): Pair<Boolean, LocalDateTime> {
    val b = branch(branchId) ?: throw ApiError(404, "Branch not found")
    val s = stores.first { st -> st.objs("branches").any { it.i("id") == b.i("id") } }
    val earliest = now().plusHours((config("min_order_start")?.d("min_order_start") ?: 0.0).toLong())
    fun open(x: LocalDateTime) = s.b("open24hours") || (weekday(x.toLocalDate()) !in s.ints("closedDays") &&
        x.toLocalTime().toString().take(5).let { it >= s.s0("from") && it <= s.s0("to") })
    if (!t.isBefore(earliest) && open(t)) return true to t
    var x = maxOf(t, earliest).withMinute(0).plusHours(1)
    while (!open(x)) x = x.plusHours(1)
    return false to x
}

private fun Req.validateDateJson(branchId: Int?, t: LocalDateTime): JsonObject {
    val (ok, first) = st.checkPickup(branchId, t)
    val today = st.checkPickup(branchId, now()).second.toLocalDate() == now().toLocalDate()
    return j("validOrderToday" to today, "validPickUpDate" to fmt(first),
        "msg" to if (ok) name("The branch is open at this time", "الفرع مفتوح في هذا الوقت")
        else name("The branch is closed at this time. The first available time is ${fmt(first)}", "الفرع مغلق في هذا الوقت. أول وقت متاح ${fmt(first)}"))
}

private fun Req.myRental(id: Int) = st.orders.firstOrNull { it.i("id") == id && it.i("userId") == user.i("id") } ?: throw ApiError(404, "Order not found")

/** (true, rental) or (false, wash order) of the current user; service-type decides when both could match. */
fun Req.findOrder(id: Int, type: String?): Pair<Boolean, JsonObject> {
    val uid = user.i("id")
    val r = st.orders.firstOrNull { it.i("id") == id && it.i("userId") == uid }
    val w = st.washOrders.firstOrNull { it.i("id") == id && it.i("userId") == uid }
    return when {
        isWash(type) && w != null -> false to w
        r != null -> true to r
        w != null -> false to w
        else -> throw ApiError(404, "Order not found")
    }
}

private fun Req.newEnd(o: JsonObject, to: String?): Pair<LocalDateTime, Int> {
    need(st.rentalStatus(o) != "completed") { "This booking has ended and can no longer be extended" }
    val end = parseTime(o.s("end"))!!
    val date = parseTime(to)?.toLocalDate() ?: throw ApiError(400, "Please choose the new return date")
    val extra = ChronoUnit.DAYS.between(end.toLocalDate(), date).toInt()
    need(extra >= 1) { "The new return date must be after the current one" }
    return date.atTime(end.toLocalTime()) to extra
}

fun Router.orderRoutes() {
    get("checkout-summary/{colorId}") {
        val (car, color) = st.colorDetail(pi(0)) ?: throw ApiError(404, "Car colour not found")
        val pkg = qi("carPackagePivotId")?.let { id -> st.packagesOf(car).firstOrNull { it.i("id") == id } ?: throw ApiError(404, "Package not found") }
        val days = pkg?.i("numOfDays") ?: qi("numOfDays") ?: 0
        need(days >= 1) { "Please choose at least one rental day" }
        if (qb("isExtendOrder")) {
            val o = myRental(qi("orderId") ?: 0)
            val q = Quote().add(8, "Extension ($days days)", "تمديد ($days أيام)", st.extensionAmount(o, days)).withTotal()
            return@get j("withoutDelivery" to q, "withDelivery" to q, "withDeliverywithRecieve" to q)
        }
        val branch = qi("pickUpBranchId")?.let { st.branch(it) ?: throw ApiError(404, "Branch not found") }
            ?: st.branch((st.freeUnits(color).firstOrNull() ?: color.objs("units").first()).i("branchId"))
        st.checkoutObject(userOrNull, car, color, days, branch, pkg, null)
    }
    get("orders/validate-date") { validateDateJson(qi("pickupBranchId"), parseTime(q("pickupOrderDate")) ?: throw ApiError(400, "Please choose the pick-up date")) }
    get("orders/reorder/{id}") {
        val o = myRental(pi(0))
        val (car, color) = st.colorDetail(o.i("colorDetailId"))!!
        val t = parseTime(q("pickupOrderDate")) ?: now()
        j("isCarAvailable" to (st.carAvailable(car) && st.freeUnits(color).isNotEmpty()), "suggestOrderDate" to validateDateJson(o.i("pickupBranchId"), t))
    }
    get("store/{id}/payment-methods") {
        st.store(pi(0)).ints("paymentMethodIds").map(st::paymentMethod).filter { q("paymentType") == null || it.s("paymentType") == q("paymentType") }.map(st::paymentJson)
    }
    get("payment-methods") {
        st.paymentMethods.filter { it.i("countryId") == countryId && (q("paymentType") == null || it.s("paymentType") == q("paymentType")) }.map(st::paymentJson)
    }
    get("coupons") {
        val wash = isWash(q("serviceType")) || q("washStoreId") != null
        val uid = userOrNull?.i("id") ?: -1
        st.coupons.filter { it.b("listed") }.filter { c ->
            runCatching { st.checkCoupon(null, c.i("id"), uid, wash, if (wash) qi("washStoreId") else qi("storeId")) }.isSuccess
        }.map(st::couponJson)
    }
    post("coupons/submit") {
        val u = user
        val b = body
        if (isWash(b.s("appService"))) {
            val br = st.washBranch(b.i("washBranchId"))
            val c = st.checkCoupon(b.s("code"), null, u.i("id")!!, true, b.i("washStoreId") ?: br.i("storeId"))
            val pkg = st.washPackage(br, b.i("washServiceId"), b.i("carTypeId")) ?: throw ApiError(404, "This branch does not offer this service")
            val q = st.washQuote(u, br, pkg, b.ints("items"), b.ints("quantities"), false, c)
            return@post Msg(j("coupon" to st.couponJson(c), "checkoutSummary" to st.washCheckout(q)), "The coupon was applied")
        }
        val (car, color) = st.colorDetail(b.i("colorId")) ?: throw ApiError(404, "Car colour not found")
        val c = st.checkCoupon(b.s("code"), null, u.i("id")!!, false, car.i("storeId"))
        val branch = b.i("rentalBranchId")?.let(st::branch) ?: st.branch(color.objs("units").first().i("branchId"))
        Msg(j("coupon" to st.couponJson(c), "checkoutSummary" to st.checkoutObject(u, car, color, maxOf(b.i("numOfDays") ?: 1, 1), branch, null, c)),
            "The coupon was applied")
    }

    // Payment gateway: POST payments gives a checkout page; "pay" marks it paid and redirects to a URL holding "success"
    // with the gateway fields PaymentWebViewActivity hands back (payment_id, order_id, result, tran_id, ref, track_id, auth;
    // for a credit purchase PaymentID, Result, TranID, Ref, TrackID, Auth).
    post("payments") {
        val amount = body.d("total_price") ?: 0.0
        need(amount > 0) { "The amount to pay must be more than zero" }
        val gw = body.s("payment_gateway")
        need(gw != null && st.paymentMethods.any { it.s("paymentGateway") == gw }) { "This payment method is not available" }
        val id = st.newId()
        st.payments += j("id" to id, "paymentId" to "PAY$id", "amount" to money(amount), "gateway" to gw, "currency" to body.s("CurrencyCode"),
            "customer" to body.s("CstFName"), "mobile" to body.s("CstMobile"), "product" to body.s("ProductName"), "status" to "pending",
            "userId" to userOrNull?.i("id"), "used" to false)
        j("status" to "success", "paymentURL" to "${st.baseUrl()}payments/$id/checkout")
    }
    get("payments/{id}/checkout") {
        val p = st.byId(st.payments, pi(0), "Payment")
        Html("<html><body><h2>${p.s("product")}</h2><p>Amount: ${p.s("amount")} ${p.s0("currency")}</p>" +
            "<p><a href=\"${st.baseUrl()}payments/${p.i("id")}/pay\">Pay</a> &nbsp; <a href=\"${st.baseUrl()}payments/${p.i("id")}/cancel\">Cancel</a></p></body></html>")
    }
    get("payments/{id}/pay") {
        val p = st.byId(st.payments, pi(0), "Payment")
        need(p.s("status") == "pending") { "This payment is already ${p.s("status")}" }
        val id = p.i("id")
        p.put("status", "paid"); p.put("tranId", "TRN$id"); p.put("ref", "REF$id"); p.put("trackId", "TRK$id"); p.put("auth", "AUTH$id"); p.put("result", "CAPTURED")
        // A credit purchase (CheckoutForCreditActivity's ProductName "TcCredit") reads the gateway's own capitalised keys.
        if (p.s("product") == "TcCredit")
            return@get Html("", 302, "${st.baseUrl()}payments/$id/success?PaymentID=PAY$id&Result=CAPTURED&TranID=TRN$id&Ref=REF$id&TrackID=TRK$id&Auth=AUTH$id")
        Html("", 302, "${st.baseUrl()}payments/$id/success?payment_id=PAY$id&order_id=ORD$id&result=CAPTURED&tran_id=TRN$id&ref=REF$id&track_id=TRK$id&auth=AUTH$id")
    }
    get("payments/{id}/cancel") {
        val p = st.byId(st.payments, pi(0), "Payment")
        if (p.s("status") == "pending") p.put("status", "failed")
        Html("", 302, "${st.baseUrl()}payments/${p.i("id")}/error?payment_id=PAY${p.i("id")}&result=CANCELED")
    }
    get("payments/{id}/success") { Html("<html><body><h2>Payment successful</h2></body></html>") }
    get("payments/{id}/error") { Html("<html><body><h2>Payment failed</h2></body></html>") }

    post("orders-new") {
        val u = user
        val uid = u.i("id")!!
        val b = body
        st.requireCanOrder(u)
        need(st.documentsDone(u)) { "Please upload your required documents first" }
        val (car, color) = st.colorDetail(b.i("colorId")) ?: throw ApiError(404, "Car colour not found")
        val pkg = b.i("carPackagePivotId")?.let { id -> st.packagesOf(car).firstOrNull { it.i("id") == id } ?: throw ApiError(404, "Package not found") }
        val start = parseTime(b.s("start")) ?: throw ApiError(400, "Please choose the pick-up date")
        val end = pkg?.let { start.plusDays(it.i("numOfDays")!!.toLong()) } ?: parseTime(b.s("end"))
            ?: b.i("numOfDays")?.let { start.plusDays(it.toLong()) } ?: throw ApiError(400, "Please choose the return date")
        val days = ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()).toInt()
        need(!start.toLocalDate().isBefore(now().toLocalDate())) { "The pick-up date is in the past" }
        need(days >= 1) { "The return date must be after the pick-up date" }
        val pickupId = b.i("pickupBranchId")?.takeIf { it > 0 } ?: b.i("branchId")?.takeIf { it > 0 }
        need(pickupId == null || st.store(car.i("storeId")).objs("branches").any { it.i("id") == pickupId }) { "This branch does not rent this car" }
        val unit = st.freeUnits(color, pickupId).firstOrNull() ?: throw ApiError(409, "This car is no longer available, please choose another")
        val branch = st.branch(unit.i("branchId"))!!
        need(weekday(start.toLocalDate()) !in st.store(car.i("storeId")).ints("closedDays")) { "The branch is closed on the pick-up day" }
        val delivery = b.b("withDelivery")
        val receive = b.b("withRecieve")
        need(!delivery || branch.b("hasDelivery")) { "This branch does not deliver" }
        need(!receive || branch.b("hasRecieve")) { "This branch does not collect the car" }
        val addr = b.i("addressId")?.let { st.userAddress(u, it) }
        need(!delivery || addr != null || b.d("latitude") != null) { "Please choose the delivery address" }
        val returnBranch = b.i("returnBranchId")?.takeIf { it > 0 }?.let { st.branch(it) ?: throw ApiError(404, "Branch not found") } ?: branch
        val coupon = b.i("couponId")?.let { st.checkCoupon(null, it, uid, false, car.i("storeId")) }
        val q = st.rentalQuote(u, car, color, days, branch, delivery, receive, pkg, coupon)
        val (remaining, pay) = st.settle(b, q.total)
        val lines = q.withTotal()
        val o = j("id" to st.newId(), "userId" to uid, "carId" to car.i("id"), "colorDetailId" to color.i("id"), "unitId" to unit.i("id"),
            "pickupBranchId" to branch.i("id"), "returnBranchId" to returnBranch.i("id"), "start" to fmt(start), "end" to fmt(end), "numOfDays" to days,
            "withDelivery" to delivery, "withRecieve" to receive, "addressId" to addr?.i("id"),
            "address" to (addr?.let { "${it.s0("areaName")}, ${it.s0("street")}, ${it.s0("blockNo")}, ${it.s0("building")}" } ?: b.s("address")),
            "latitude" to (addr?.d("latitude") ?: b.d("latitude")), "longitude" to (addr?.d("longitude") ?: b.d("longitude")),
            "paymentMethodId" to b.i("paymentMethodId"), "paymentType" to (b.s("paymentType") ?: "online"), "remaining" to remaining,
            "couponId" to coupon?.i("id"), "packageId" to pkg?.i("id"), "lines" to lines, "total" to q.total, "tranId" to pay?.s("tranId"),
            "rating" to null, "extendHistory" to emptyList<Any>(), "createdAt" to fmt(now()))
        st.orders += o
        coupon?.let { st.couponUses += uid to it.i("id")!! }
        st.walletUsed(lines).takeIf { it > 0 }?.let { st.addTransaction(uid, it, "debit", "order", name("Booking ${resNo(o, "R")}", "حجز ${resNo(o, "R")}")) }
        st.notify(uid, "Booking confirmed", "Your booking ${resNo(o, "R")} for the ${st.carName(car).s("en")} is confirmed.", "order_details", RENTAL, o.i("id")!!)
        Msg(st.orderDetailsJson(o), "Your booking is confirmed")
    }
    get("all-orders") {
        val uid = user.i("id")
        val t = q("service-type") ?: "all"
        val rentals = if (t == "all" || !isWash(t)) st.orders.filter { it.i("userId") == uid }.map { it to st.rentalListItem(it) } else emptyList()
        val washes = if (t == "all" || isWash(t)) st.washOrders.filter { it.i("userId") == uid }.map { it to st.washListItem(it) } else emptyList()
        (rentals + washes).sortedByDescending { it.first.s("createdAt") }.map { it.second }
    }
    get("all-orders/{id}") {
        val (rental, o) = findOrder(pi(0), q("service-type"))
        if (rental) st.rentalDetailsItem(o) else st.washDetailsItem(o)
    }
    post("all-orders/{id}/rate") {
        val (rental, o) = findOrder(pi(0), body.s("serviceType"))
        val score = body.i("score") ?: 0
        need(score in 1..5) { "Please choose a rating from 1 to 5" }
        need((if (rental) st.rentalStatus(o) else st.washStatus(o)) == "completed") { "You can rate an order once it is completed" }
        need(o.o("rating") == null) { "You have already rated this order" }
        o.put("rating", j("score" to score, "comment" to body.s("comment"), "createdAt" to fmt(now())))
        Msg(if (rental) st.rentalDetailsItem(o) else st.washDetailsItem(o), "Thank you for your rating")
    }
    post("orders/rate-order/{id}") {
        val o = myRental(pi(0))
        val rates = body.objs("rates")
        need(rates.isNotEmpty() && rates.all { r -> r.i("score") in 1..5 && st.rateConstants.any { it.i("id") == r.i("id") } }) { "Please rate every item from 1 to 5" }
        need(st.rentalStatus(o) == "completed") { "You can rate an order once it is completed" }
        need(o.o("rating") == null) { "You have already rated this order" }
        o.put("rating", j("score" to money(rates.sumOf { it.d("score")!! } / rates.size), "comment" to body.s("review"), "rates" to rates, "createdAt" to fmt(now())))
        Msg("Rated", "Thank you for your rating")
    }
    get("all-orders/{id}/extend-details") {
        val o = myRental(pi(0))
        val (_, extra) = newEnd(o, q("extend-to"))
        val amount = st.extensionAmount(o, extra)
        val store = st.store(st.colorDetail(o.i("colorDetailId"))!!.first.i("storeId"))
        fun line(en: String, ar: String, v: Double) = j("key" to name(en, ar), "value" to v, "isCurrency" to true, "textColor" to "#222222")
        j("paymentSummary" to listOf(line("Extension ($extra days)", "تمديد ($extra أيام)", amount), line("Total", "المجموع", amount)),
            "paymentMethods" to store.ints("paymentMethodIds").map(st::paymentMethod).filter { it.s("paymentType") == "online" }.map(st::paymentJson))
    }
    post("orders-new/extend") {
        val uid = user.i("id")!!
        val o = myRental(body.i("orderId") ?: 0)
        val (end, extra) = newEnd(o, body.s("extendedTo"))
        val amount = st.extensionAmount(o, extra)
        body.d("extendAmount")?.let { need(abs(it - amount) < 0.001) { "The extension price has changed, please review it again" } }
        val (remaining, pay) = st.settle(body, amount)
        val lines = o.objs("lines")
        o.put("lines", lines.dropLast(1) + j("id" to 8, "key" to name("Extension ($extra days)", "تمديد ($extra أيام)"), "value" to amount) +
            j("id" to 7, "key" to name("Total", "المجموع"), "value" to money(o.d("total")!! + amount)))
        o.put("end", fmt(end)); o.put("numOfDays", o.i("numOfDays")!! + extra); o.put("total", money(o.d("total")!! + amount))
        o.put("remaining", money(o.d("remaining")!! + remaining))
        o.put("extendHistory", o.objs("extendHistory") + j("id" to st.newId(), "orderId" to o.i("id"), "extendAmount" to amount, "extendedDays" to extra,
            "extendedIn" to fmt(now()), "extendedTo" to fmt(end), "refId" to pay?.s("ref"),
            "paymentType" to j("name" to (body.i("paymentMethodId")?.let { st.paymentMethod(it).o("name") } ?: name("Online", "إلكتروني")))))
        st.notify(uid, "Booking extended", "Your booking ${resNo(o, "R")} now ends on ${fmt(end).take(10)}.", "order_details", RENTAL, o.i("id")!!)
        Msg(st.orderDetailsJson(o), "Your booking was extended")
    }
    get("home/active-orders") {
        val u = userOrNull ?: return@get emptyList<Any>()
        st.orders.filter { it.i("userId") == u.i("id") && st.rentalStatus(it) != "completed" }.map { o ->
            val (car, color) = st.colorDetail(o.i("colorDetailId"))!!
            j("orderId" to o.i("id"), "icon" to color.s("image"), "start" to o.s("start"), "reservationNumber" to resNo(o, "R"), "type" to RENTAL,
                "title" to st.carName(car), "description" to name("Return on ${o.s0("end").take(10)}", "الإرجاع في ${o.s0("end").take(10)}"))
        } + st.washOrders.filter { it.i("userId") == u.i("id") && st.washStatus(it) != "completed" }.map { o ->
            val svc = st.washService(o.i("serviceId"))
            j("orderId" to o.i("id"), "icon" to svc.s("icon"), "start" to st.washStart(o).let(::fmt), "reservationNumber" to resNo(o, "W"),
                "type" to WASH, "title" to svc.o("name"), "description" to name("Washer arrives ${st.slotText(o)}", "يصل الغسال ${st.slotText(o)}"))
        }
    }
}
