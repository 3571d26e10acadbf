// Stand-in for the app's REST backend: car wash at home (car types, services, shifts with station capacity, branches,
// checkout summary, orders, remaining payments, the wash offer) and the home wash content.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlin.math.roundToInt

fun State.washBranch(id: Int?) = byId(washBranches, id, "Wash branch")
fun State.washStore(id: Int?) = byId(washStores, id, "Wash store")
fun State.washService(id: Int?) = byId(washServices, id, "Wash service")
fun State.slot(id: Int?) = byId(washSlots, id, "Time slot")
fun State.washPackage(b: JsonObject, serviceId: Int?, typeId: Int?) =
    b.objs("packages").firstOrNull { it.i("serviceId") == serviceId && it.i("typeId") == typeId }
fun next7() = (0L..6L).map { now().toLocalDate().plusDays(it) }
fun slotStart(date: LocalDate, slot: JsonObject): LocalDateTime = date.atTime(LocalTime.parse(slot.s("from")))
fun State.washStart(o: JsonObject) = slotStart(parseTime(o.s("orderDate"))!!.toLocalDate(), slot(o.i("slotId")))
fun State.slotText(o: JsonObject) = slot(o.i("slotId")).let { "${o.s0("orderDate").take(10)} ${it.s("from")} - ${it.s("to")}" }

/** Stations of a branch still free at a date and slot (0 when closed or already started). */
fun State.free(b: JsonObject, date: LocalDate, slot: JsonObject): Int {
    if (weekday(date) in b.ints("closedDays") || !slotStart(date, slot).isAfter(now())) return 0
    val booked = washOrders.count { it.i("branchId") == b.i("id") && it.i("slotId") == slot.i("id") && parseTime(it.s("orderDate"))!!.toLocalDate() == date }
    return maxOf(0, b.i("stations")!! - booked)
}
fun State.serves(b: JsonObject, addr: JsonObject) = km(b.d("latitude")!!, b.d("longitude")!!, addr.d("latitude")!!, addr.d("longitude")!!) <= b.d("rangeKm")!!
fun State.washStatus(o: JsonObject): String {
    val start = washStart(o)
    val end = parseTime(o.s("orderDate"))!!.toLocalDate().atTime(LocalTime.parse(slot(o.i("slotId")).s("to")))
    return when { now().isBefore(start) -> "upcoming"; now().isBefore(end) -> "in-progress"; else -> "completed" }
}
private fun State.avgScore(b: JsonObject) = washOrders.filter { it.i("branchId") == b.i("id") }.mapNotNull { it.o("rating")?.d("score") }
    .let { if (it.isEmpty()) 0.0 else money(it.average()) }
private fun itemJson(it: JsonObject) = it.pick("itemName", "price", "icon", "id", "itemDesc", "maxCount", "type").apply {
    put("numOfRates", 0.0); put("avgRate", 0.0); put("quantity", 0); put("totalItemPrice", 0.0)
}

fun State.washQuote(u: JsonObject, b: JsonObject, pkg: JsonObject, items: List<Int>, qty: List<Int>, isOffer: Boolean, coupon: JsonObject?): Quote {
    need(items.size == qty.size) { "Items and quantities do not match" }
    val svc = washService(pkg.i("serviceId")).o("name")!!
    val q = Quote().add(1, svc.s0("en"), svc.s0("ar"), pkg.d("price")!!)
    items.zip(qty).filter { it.second > 0 }.forEach { (id, n) ->
        val item = b.objs("items").firstOrNull { it.i("id") == id } ?: throw ApiError(404, "This branch does not offer item $id")
        val nm = item.o("itemName")!!
        need(n <= item.i("maxCount")!!) { "You can add at most ${item.i("maxCount")} × ${nm.s("en")}" }
        q.add(2, "${nm.s("en")} x$n", "${nm.s("ar")} x$n", item.d("price")!! * n)
    }
    if (isOffer) {
        need(washOffer(u).b("hasOffer")) { "You have no free wash available" }
        q.add(4, "Free wash offer", "غسلة مجانية", -pkg.d("price")!!)
    }
    applyCoupon(q, coupon)
    return applyWallet(q, u.i("id"))
}
fun State.washCheckout(q: Quote) = q.withTotal().let { j("withDelivery" to it, "withoutDelivery" to it, "withDeliverywithRecieve" to it) }

/** UserWashOffer: every number_of_washes completed (paid) washes within period_in_months earn number_of_free free washes. */
fun State.washOffer(u: JsonObject): JsonObject {
    val c = config("wash_offer_values")
    val required = c?.i("number_of_washes") ?: 0
    val free = c?.i("number_of_free") ?: 0
    val months = c?.i("period_in_months") ?: 0
    val since = maxOf(parseTime(c?.s("offer_start_date")) ?: now(), now().minusMonths(months.toLong()))
    val mine = washOrders.filter { it.i("userId") == u.i("id") && !parseTime(it.s("createdAt"))!!.isBefore(since) }
    val done = mine.count { !it.b("isOffer") && washStatus(it) == "completed" }
    val used = mine.count { it.b("isOffer") }
    val earned = if (c?.s("active").toBoolean() && required > 0) done / required * free else 0
    return j("hasOffer" to (earned - used > 0), "total" to done, "remaining" to if (required > 0) required - done % required else 0,
        "requiredWashes" to required, "freePerOffer" to free, "period" to months)
}

private fun State.washAddressJson(o: JsonObject, b: JsonObject): JsonObject {
    val a = addresses.firstOrNull { it.i("id") == o.i("addressId") } ?: JsonObject()
    val dist = if (a.d("latitude") != null) km(a.d("latitude")!!, a.d("longitude")!!, b.d("latitude")!!, b.d("longitude")!!) else 0.0
    return j("phoneExt" to a.s0("phoneExt"), "specialDirection" to a.s0("specialDirection"), "nickName" to a.s0("nickName"),
        "latitude" to (a.d("latitude") ?: 0.0), "longitude" to (a.d("longitude") ?: 0.0), "building" to a.s0("building"),
        "type" to (addressTypes.firstOrNull { it.i("id") == a.i("typeId") }?.o("name")?.s("en") ?: ""), "distanceInKM" to dist,
        "isAddressWithin5KM" to (dist <= 5.0), "phone" to a.s0("phone"), "areaName" to a.s0("areaName"), "blockNo" to a.s0("blockNo"),
        "street" to a.s0("street"), "flat" to a.s0("flat"), "avenue" to a.s0("avenue"), "id" to (a.i("id") ?: 0), "apartment" to a.s0("apartment"))
}
private fun State.carTypeJson(id: Int?) = byId(washCarTypes, id, "Car type").pick("name", "icon", "logo", "id")
private fun State.serviceJson(o: JsonObject) = washService(o.i("serviceId")).let { s ->
    j("serviceDesc" to s.o("desc"), "icon" to s.s("icon"), "id" to s.i("id"), "serviceName" to s.o("name"), "price" to o.objs("lines").first().d("value"))
}

/** carwashhome/orderlist/WashHomeOrderList. */
fun State.washOrderListJson(o: JsonObject): JsonObject {
    val b = washBranch(o.i("branchId")); val s = washStore(b.i("storeId")); val slot = slot(o.i("slotId"))
    return j("userAddress" to washAddressJson(o, b), "totalAmount" to o.d("total"), "remainingAmount" to o.d("remaining"),
        "carType" to carTypeJson(o.i("typeId")), "reservationNumber" to resNo(o, "W"), "branchAddress" to b.s("address"),
        "orderStatus" to statusJson(washStatus(o)), "logo" to s.s("logo"), "storeName" to s.o("name"), "id" to o.i("id"),
        "orderDateAndTime" to fmt(washStart(o)), "storeId" to s.i("id"), "timeSlotTime" to slot.s("from"),
        "branchName" to b.o("branchName"), "washService" to serviceJson(o))
}

/** carwashhome/orderdetails/WashHomeOrderDetails. */
fun State.washDetailsJson(o: JsonObject): JsonObject {
    val b = washBranch(o.i("branchId")); val s = washStore(b.i("storeId"))
    val u = users.first { it.i("id") == o.i("userId") }
    val status = washStatus(o)
    val items = o.objs("items").map { it ->
        val item = b.objs("items").first { x -> x.i("id") == it.i("id") }
        j("quantity" to it.i("quantity"), "name" to item.o("itemName"), "icon" to item.s("icon"), "id" to item.i("id"), "pricePerUnit" to item.d("price"))
    }
    return washOrderListJson(o).apply {
        remove("branchName")
        put("washItems", items); put("tranId", o.s("tranId")); put("itemPrices", money(items.sumOf { it.d("pricePerUnit")!! * it.i("quantity")!! }))
        put("customerName", "${u.s0("firstName")} ${u.s0("lastName")}".trim()); put("customerPhone", "${u.s0("phoneExt")}${u.s0("phone")}")
        put("canRate", status == "completed" && o.o("rating") == null); put("packageWithDeliveryCheckout", o.objs("lines"))
        put("canPayOnline", o.d("remaining")!! > 0 && s.ints("paymentMethodIds").any { paymentMethod(it).s("paymentType") == "online" })
        put("paymentMethod", o.i("paymentMethodId")?.let { paymentMethod(it).pick("name", "icon", "id") } ?: j("name" to name("Wallet credit", "رصيد المحفظة"), "icon" to "", "id" to 0))
        put("serviceType", WASH)
    }
}

/** OrderListItem / OrderDetailsItem for a wash order (all-orders). */
fun State.washListItem(o: JsonObject): JsonObject {
    val svc = washService(o.i("serviceId"))
    val status = washStatus(o)
    return j("id" to o.i("id"), "orderImage" to washStore(washBranch(o.i("branchId")).i("storeId")).s("logo"), "name" to svc.o("name"),
        "orderNumber" to resNo(o, "W"), "orderDate" to fmt(washStart(o)), "endOrderDate" to null, "serviceType" to WASH,
        "totalAmount" to o.d("total"), "orderStatus" to statusJson(status),
        "actionButton" to if (status == "completed" && o.o("rating") == null) actionJson("Rate", "تقييم", "rate_order") else null)
}
fun State.washDetailsItem(o: JsonObject): JsonObject {
    val b = washBranch(o.i("branchId")); val s = washStore(b.i("storeId"))
    val a = addresses.firstOrNull { it.i("id") == o.i("addressId") }
    return washListItem(o).apply {
        put("storeName", s.o("name")); put("storeLogo", s.s("logo")); put("rentingDays", null)
        put("firstLocation", locationJson("Wash address", "عنوان الغسيل", a?.let { "${it.s0("areaName")}, ${it.s0("street")}, ${it.s0("blockNo")}" }, a?.d("latitude"), a?.d("longitude")))
        put("secondLocation", null); put("receiptDetails", receiptJson(o)); put("limitKm", null); put("extraLimitFee", null)
    }
}

private fun Req.myWash(id: Int) = st.washOrders.firstOrNull { it.i("id") == id && it.i("userId") == user.i("id") } ?: throw ApiError(404, "Order not found")
private fun Req.countryBranches() = st.washBranches.filter { it.i("countryId") == countryId }

fun Router.washRoutes() {
    get("wash-home-car-types") { st.washCarTypes.map { it.deepCopy().apply { put("isSelected", false) } } }
    get("wash-home-car-types/{typeId}/wash-services") {
        st.byId(st.washCarTypes, pi(0), "Car type")
        val pkgs = countryBranches().flatMap { it.objs("packages") }.filter { it.i("typeId") == pi(0) }
        st.washServices.filter { s -> pkgs.any { it.i("serviceId") == s.i("id") } }.map { s ->
            j("serviceTags" to s.objs("serviceTags"), "name" to s.o("name"), "icon" to s.s("icon"), "id" to s.i("id"), "isSelected" to false,
                "initPrice" to pkgs.filter { it.i("serviceId") == s.i("id") }.minOf { it.d("price")!! })
        }
    }
    get("home/car-wash-content") {
        val pkgs = countryBranches().flatMap { it.objs("packages") }
        j("packages" to j("title" to name("Wash packages", "باقات الغسيل"), "content" to st.washServices.mapNotNull { s ->
            pkgs.filter { it.i("serviceId") == s.i("id") }.minByOrNull { it.d("price")!! }?.let { p ->
                j("image" to s.s("icon"), "price" to p.d("price"), "description" to s.o("desc"), "carTypeId" to p.i("typeId"),
                    "id" to s.i("id"), "title" to s.o("name"), "serviceId" to s.i("id"))
            }
        }))
    }
    get("partners") {
        page(st.washStores.map { s ->
            val os = st.washOrders.filter { o -> st.washBranch(o.i("branchId")).i("storeId") == s.i("id") }
            val scores = os.mapNotNull { it.o("rating")?.d("score") }
            j("id" to s.i("id"), "name" to s.o("name"), "logo" to s.s("logo"), "totalOrders" to os.size,
                "rating" to if (scores.isEmpty()) 0 else scores.average().roundToInt())
        })
    }
    get("users/offers") { st.washOffer(user) }
    get("wash-home-shifts") {
        val addr = st.userAddress(user, qi("addressId"))
        val branches = countryBranches().filter {
            st.washPackage(it, qi("serviceId"), qi("typeId")) != null && st.serves(it, addr) && (qi("branchId") == null || it.i("id") == qi("branchId"))
        }
        next7().map { d ->
            j("dayDate" to fmt(d), "day" to weekday(d), "hours" to st.washSlots.map { s ->
                j("count" to branches.sumOf { st.free(it, d, s) }, "slotId" to s.i("id"), "from" to s.s("from"), "to" to s.s("to"))
            })
        }
    }
    get("wash-home-branches") {
        val addr = st.userAddress(user, qi("addressId"))
        val slot = st.slot(qi("timeSlotId"))
        val day = qi("day") ?: weekday(now().toLocalDate())
        val date = next7().firstOrNull { weekday(it) == day } ?: throw ApiError(400, "Unknown day")
        val lat = qd("currentLat") ?: addr.d("latitude")!!
        val lng = qd("currentLong") ?: addr.d("longitude")!!
        val available = qb("isAvailable")
        val list = countryBranches().mapNotNull { b -> st.washPackage(b, qi("serviceId"), qi("typeId"))?.let { b to it } }
            .filter { (b, _) -> st.serves(b, addr) && (st.free(b, date, slot) > 0) == available && (!available || b.b("isPromoted") == qb("isPromoted")) }
            .map { (b, pkg) ->
                val first = next7().flatMap { d -> st.washSlots.map { d to it } }.firstOrNull { (d, s) -> st.free(b, d, s) > 0 }
                b.pick("duration", "areaName", "branchName", "id", "provideTracking", "isPromoted", "subTitleTextColor", "subTitleText").apply {
                    put("distance", km(lat, lng, b.d("latitude")!!, b.d("longitude")!!)); put("price", pkg.d("price")); put("packageId", pkg.i("id"))
                    put("firstAvailableDate", first?.let { fmt(it.first) }); put("firstAvailableTimeSlot", first?.second?.i("id"))
                    put("logo", st.washStore(b.i("storeId")).s("logo")); put("avgScore", st.avgScore(b)); put("isAvailable", available)
                    put("items", b.objs("items").map(::itemJson))
                }
            }.sortedBy { it.d("distance") }
        page(list)
    }
    get("wash-home-branches/{id}") {
        val b = st.washBranch(pi(0)); val s = st.washStore(b.i("storeId"))
        b.pick("phoneExt", "address", "latitude", "longitude", "branchName", "storeId", "duration", "phone", "id", "email", "packageTags").apply {
            put("avgScore", st.avgScore(b)); put("logo", s.s("logo")); put("storeName", s.o("name"))
            put("reviews", st.washOrders.filter { it.i("branchId") == b.i("id") && it.o("rating") != null }.map { o ->
                val u = st.users.firstOrNull { it.i("id") == o.i("userId") }
                j("review" to o.o("rating")!!.s0("comment"), "profilePic" to (u?.s("profilePic") ?: ""), "id" to o.i("id"), "username" to (u?.s("firstName") ?: ""))
            })
            put("branchPackageTags", qi("packageId")?.let { pid -> b.objs("packages").firstOrNull { it.i("id") == pid }?.let { st.washService(it.i("serviceId")).objs("serviceTags") } })
        }
    }
    get("wash-home-branches/{id}/items") { st.washBranch(pi(0)).objs("items").map(::itemJson) }
    get("wash-branches/{id}/date-and-time") {
        val b = st.washBranch(pi(0))
        next7().map { d ->
            j("date" to d.toString(), "day" to weekday(d), "hours" to st.washSlots.filter { st.free(b, d, it) > 0 }
                .map { j("from" to it.s("from"), "to" to it.s("to"), "isCheckedRadioButton" to false) })
        }.filter { it.getAsJsonArray("hours").size() > 0 }
    }
    get("wash-store/{id}/payment-methods") {
        st.washStore(pi(0)).ints("paymentMethodIds").map(st::paymentMethod).filter { q("paymentType") == null || it.s("paymentType") == q("paymentType") }
            .map { it.pick("fee", "feeType", "icon", "id", "name", "paymentType").apply { put("paymentGateway", it.s("paymentGateway") ?: "cash"); put("isSelected", false) } }
    }
    get("wash-orders/checkout-summary") {
        val b = st.washBranch(qi("branchId"))
        val pkg = st.washPackage(b, qi("serviceId"), qi("typeId")) ?: throw ApiError(404, "This branch does not offer this service for this car type")
        st.washCheckout(st.washQuote(user, b, pkg, qInts("items"), qInts("quantities"), qb("isOffer"), null))
    }
    post("wash-orders") {
        val u = user
        val uid = u.i("id")!!
        val b = body
        st.requireCanOrder(u)
        val br = st.washBranch(b.i("branchId"))
        val pkg = br.objs("packages").firstOrNull { it.i("id") == b.i("packageId") } ?: st.washPackage(br, b.i("serviceId"), b.i("typeId"))
            ?: throw ApiError(404, "This branch does not offer this service for this car type")
        need(b.i("serviceId") in listOf(null, pkg.i("serviceId")) && b.i("typeId") in listOf(null, pkg.i("typeId"))) { "The package does not match the chosen service" }
        val addr = st.userAddress(u, b.i("addressId"))
        need(st.serves(br, addr)) { "This branch does not serve your address" }
        val date = parseTime(b.s("orderDate"))?.toLocalDate() ?: throw ApiError(400, "Please choose the wash day")
        val slot = st.slot(b.i("fromTimeSlotId"))
        need(weekday(date) !in br.ints("closedDays")) { "The branch is closed on this day" }
        need(slotStart(date, slot).isAfter(now())) { "This time has passed, please choose another" }
        need(st.free(br, date, slot) > 0, 409) { "This time is fully booked, please choose another" }
        val coupon = b.i("couponId")?.let { st.checkCoupon(null, it, uid, true, br.i("storeId")) }
        val items = b.ints("items"); val qty = b.ints("quantities")
        val q = st.washQuote(u, br, pkg, items, qty, b.b("isOffer"), coupon)
        val (remaining, pay) = st.settle(b, q.total)
        val lines = q.withTotal()
        val o = j("id" to st.newId(), "userId" to uid, "branchId" to br.i("id"), "packageId" to pkg.i("id"), "serviceId" to pkg.i("serviceId"),
            "typeId" to pkg.i("typeId"), "addressId" to addr.i("id"), "orderDate" to fmt(date), "slotId" to slot.i("id"), "isOffer" to b.b("isOffer"),
            "items" to items.zip(qty).filter { it.second > 0 }.map { j("id" to it.first, "quantity" to it.second) },
            "paymentMethodId" to b.i("paymentMethodId"), "paymentType" to (b.s("paymentType") ?: "online"), "remaining" to remaining,
            "couponId" to coupon?.i("id"), "lines" to lines, "total" to q.total, "tranId" to pay?.s("tranId"), "rating" to null, "createdAt" to fmt(now()))
        st.washOrders += o
        coupon?.let { st.couponUses += uid to it.i("id")!! }
        st.walletUsed(lines).takeIf { it > 0 }?.let { st.addTransaction(uid, it, "debit", "order", name("Wash ${resNo(o, "W")}", "غسيل ${resNo(o, "W")}")) }
        st.notify(uid, "Wash booked", "Your wash ${resNo(o, "W")} is booked for ${st.slotText(o)}.", "order_details", WASH, o.i("id")!!)
        Msg(st.washDetailsJson(o), "Your car wash is booked")
    }
    get("wash-home-orders") {
        val uid = user.i("id")
        val type = q("type")
        page(st.washOrders.filter { it.i("userId") == uid && (type !in listOf("upcoming", "in-progress", "completed") || st.washStatus(it) == type) }
            .sortedByDescending { it.s("createdAt") }.map(st::washOrderListJson))
    }
    get("wash-home-orders/{id}") { st.washDetailsJson(myWash(pi(0))) }
    patch("wash-orders/pay-remaining-amount/{id}") {
        val o = myWash(pi(0))
        val left = o.d("remaining")!!
        need(left > 0) { "Nothing is left to pay on this order" }
        val pay = st.takePayment(body.s("paymentId"), left)
        o.put("remaining", 0.0); o.put("tranId", pay.s("tranId")); o.put("paymentType", "online")
        body.i("paymentMethodId")?.let { o.put("paymentMethodId", it) }
        Msg("Paid", "The remaining amount was paid")
    }
}
