// Stand-in for the app's REST backend: in-memory state loaded from backend/seed.json on the class path, JSON helpers and
// the views shared by several endpoints (users, countries, stores, cars, addresses, quotes, payments).
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

// ---- JSON helpers ----
fun tree(v: Any?): JsonElement = if (v is JsonElement) v else gson.toJsonTree(v)
fun j(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { (k, v) -> add(k, tree(v)) } }
fun name(en: String, ar: String = en) = j("en" to en, "ar" to ar)
fun JsonObject.put(k: String, v: Any?) = add(k, tree(v))
fun JsonObject.el(k: String) = get(k)?.takeUnless { it.isJsonNull }
fun JsonObject.s(k: String): String? = el(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
fun JsonObject.s0(k: String) = s(k) ?: ""
fun JsonObject.d(k: String): Double? = el(k)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()
fun JsonObject.i(k: String): Int? = d(k)?.toInt()
fun JsonObject.b(k: String) = el(k)?.takeIf { it.isJsonPrimitive }?.asString?.toBoolean() ?: false
fun JsonObject.o(k: String): JsonObject? = el(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.objs(k: String): List<JsonObject> =
    el(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
fun JsonObject.ints(k: String): List<Int> =
    el(k)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.asString.toDoubleOrNull()?.toInt() } ?: emptyList()
/** A copy holding only the given keys. */
fun JsonObject.pick(vararg keys: String) = JsonObject().also { c -> keys.forEach { c.add(it, get(it)?.deepCopy() ?: tree(null)) } }
fun money(x: Double) = Math.round(x * 1000) / 1000.0
fun need(ok: Boolean, status: Int = 400, message: () -> String) { if (!ok) throw ApiError(status, message()) }

// ---- time: wall-clock time of the seed's first country (Kuwait, UTC+3); the app sends and reads literal 'Z' times ----
val ZONE: ZoneOffset = ZoneOffset.ofHours(3)
private val OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
fun now(): LocalDateTime = LocalDateTime.now(ZONE).withNano(0)
fun fmt(t: LocalDateTime): String = t.format(OUT)
fun fmt(d: LocalDate): String = fmt(d.atStartOfDay())
fun weekday(d: LocalDate) = d.dayOfWeek.value % 7 // Sunday = 0, as AppHelper.getWeekName
fun parseTime(s: String?): LocalDateTime? {
    if (s.isNullOrBlank()) return null
    Regex("^([+-]\\d+)d$").find(s)?.let { return now().toLocalDate().plusDays(it.groupValues[1].toLong()).atTime(10, 0) }
    val g = Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?").find(s.trim())?.groupValues ?: return null
    return runCatching {
        LocalDateTime.of(g[1].toInt(), g[2].toInt(), g[3].toInt(), g[4].toIntOrNull() ?: 0, g[5].toIntOrNull() ?: 0, g[6].toIntOrNull() ?: 0)
    }.getOrNull()
}
fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.PI / 180
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return Math.round(12742.0 * asin(sqrt(a)) * 100) / 100.0
}
fun isWash(s: String?) = s?.contains("wash", ignoreCase = true) == true
const val RENTAL = "spot-rental"
const val WASH = "car-wash"

class Flow(val purpose: String, val phoneKey: String, val userId: Int?, var otp: String? = null, var verified: Boolean = false)

/** Summary lines of a price quote; the last line is the total, as the app reads it. */
class Quote {
    val lines = mutableListOf<JsonObject>()
    fun add(id: Int, en: String, ar: String, v: Double) = apply { if (v != 0.0 || lines.isEmpty()) lines += j("id" to id, "key" to name(en, ar), "value" to money(v)) }
    val total get() = money(lines.sumOf { it.d("value")!! })
    fun withTotal(): List<JsonObject> = lines + j("id" to 7, "key" to name("Total", "المجموع"), "value" to total)
}

class State(val baseUrl: () -> String) {
    private val seed = JsonParser.parseReader(
        (State::class.java.getResourceAsStream("/backend/seed.json") ?: error("backend/seed.json is not on the class path")).reader(Charsets.UTF_8)
    ).asJsonObject
    private fun list(k: String) = seed.objs(k).toMutableList()

    val countries = list("countries"); val areas = list("areas"); val users = list("users")
    val addressTypes = list("addressTypes"); val addresses = list("addresses"); val types = list("types")
    val colors = list("colors"); val companies = list("companies"); val models = list("models")
    val paymentMethods = list("paymentMethods"); val stores = list("stores"); val cars = list("cars")
    val carPackages = list("carPackages"); val leasingPeriodTypes = list("leasingPeriodTypes"); val leasingPlans = list("leasingPlans")
    val rateConstants = list("rateConstants"); val mediaRequirements = list("mediaRequirements"); val coupons = list("coupons")
    val gifts = list("gifts"); val creditPackages = list("creditPackages"); val transactions = list("transactions")
    val onboarding = list("onboarding"); val configurations = list("configurations"); val services = list("services")
    val competitions = list("competitions"); val notifications = list("notifications"); val orders = list("orders")
    val washSlots = list("washSlots"); val washCarTypes = list("washCarTypes"); val washServices = list("washServices")
    val washStores = list("washStores"); val washBranches = list("washBranches"); val washOrders = list("washOrders")
    val homeSections = seed.o("homeSections")!!; val ad = seed.o("ad")!!; val version = seed.o("version")!!

    val tokens = HashMap<String, Int>()        // auth token -> user id
    val flows = HashMap<String, Flow>()        // sign-up / password flow token -> its state
    val otps = HashMap<String, String>()       // "+96550000001" -> last OTP
    val payments = mutableListOf<JsonObject>(); val purchases = mutableListOf<JsonObject>(); val uploads = mutableListOf<JsonObject>()
    val fcmTokens = mutableListOf<JsonObject>(); val topics = mutableSetOf<String>(); val answers = mutableListOf<JsonObject>()
    val couponUses = mutableListOf<Pair<Int, Int>>() // (user id, coupon id)
    private var lastId = 1000
    fun newId() = ++lastId

    init {
        users.forEach { u -> u.s("token")?.let { tokens[it] = u.i("id")!! } }
        for (o in orders + washOrders + transactions + notifications) {
            for (k in listOf("start", "end", "createdAt", "orderDate")) o.s(k)?.let { o.put(k, parseTime(it)?.let(::fmt)) }
            o.o("rating")?.let { r -> r.put("createdAt", fmt(parseTime(r.s("createdAt")) ?: now())) }
        }
    }

    fun byId(list: List<JsonObject>, id: Int?, what: String) = list.firstOrNull { it.i("id") == id } ?: throw ApiError(404, "$what not found")
    fun config(key: String) = configurations.firstOrNull { it.s("key") == key }?.o("value")

    // ---- users, phones, OTP ----
    fun userByToken(t: String) = tokens[t]?.let { id -> users.firstOrNull { it.i("id") == id } }
    fun phoneKey(ext: String?, phone: String?) = "+" + (ext ?: "").filter(Char::isDigit) + (phone ?: "").filter(Char::isDigit)
    fun userByPhone(ext: String?, phone: String?) = users.firstOrNull { phoneKey(it.s("phoneExt"), it.s("phone")) == phoneKey(ext, phone) }
    fun issueOtp(key: String): String {
        val code = (100000..999999).random().toString()
        otps[key] = code
        println("[backend] OTP for $key: $code")
        return code
    }
    fun lastOtp(phone: String): String? = synchronized(this) {
        val digits = phone.filter(Char::isDigit)
        otps["+$digits"] ?: otps.entries.lastOrNull { digits.isNotEmpty() && it.key.endsWith(digits) }?.value
    }
    fun newToken(u: JsonObject): String = java.util.UUID.randomUUID().toString().also { tokens[it] = u.i("id")!! }

    fun country(id: Int?) = countries.firstOrNull { it.i("id") == id } ?: countries.first()
    fun countryJson(c: JsonObject) = c.deepCopy().apply {
        put("areas", areas.filter { it.i("countryId") == c.i("id") && it.i("parentId") == null }
            .map { j("country" to null, "hasChild" to hasChild(it), "id" to it.i("id"), "name" to it.o("name"), "parentId" to null) })
    }
    fun hasChild(a: JsonObject) = areas.any { it.i("parentId") == a.i("id") }
    fun areaTree(a: JsonObject): JsonObject = j(
        "id" to a.i("id"), "name" to a.o("name"), "parentId" to a.i("parentId"), "hasChild" to hasChild(a),
        "areas" to areas.filter { it.i("parentId") == a.i("id") }.map(::areaTree).ifEmpty { null }, "isExpanded" to false
    )

    fun mediaUrl(f: JsonObject) = "http://127.0.0.1/uploads/${f.i("id")}/${f.s("name")}"
    fun userMedia(u: JsonObject) = u.objs("media").groupBy { it.s("type") }.map { (t, fs) ->
        j("type" to t, "files" to fs.map { j("id" to it.i("id"), "key" to "${t}_${it.s("face")}", "url" to mediaUrl(it), "face" to it.s("face")) })
    }
    fun userJson(u: JsonObject, token: String? = null) = j(
        "id" to u.i("id"), "phone" to u.s("phone"), "phoneExt" to u.s("phoneExt"), "email" to u.s("email"), "birthday" to u.s("birthday"),
        "country" to countryJson(country(u.i("countryId"))), "firstName" to u.s("firstName"), "lastName" to u.s("lastName"),
        "isProfileCompleted" to listOf("firstName", "lastName", "email").all { !u.s(it).isNullOrBlank() },
        "language" to u.s("language"), "lastLogin" to u.s("lastLogin"), "licenseExpiryDate" to u.s("licenseExpiryDate"),
        "licenseImage" to u.objs("media").firstOrNull { it.s("type") == "drivingLicense" }?.let(::mediaUrl),
        "licenseNumber" to u.s("licenseNumber"), "latitude" to null, "longitude" to null, "profilePic" to u.s("profilePic"),
        "token" to token, "type" to "user", "appleId" to null, "facebookId" to null, "googleId" to null, "userMedia" to userMedia(u),
        "isBlocked" to u.b("isBlocked"), "invLink" to "http://127.0.0.1/invite/${u.s("refCode")}", "gender" to u.s("gender"),
        "isReferred" to u.b("isReferred")
    )

    // ---- wallet ----
    fun balance(uid: Int) = money(transactions.filter { it.i("userId") == uid }
        .sumOf { (if (it.s("transactionType") == "debit") -1 else 1) * it.d("amount")!! })
    fun addTransaction(uid: Int, amount: Double, kind: String, type: String, label: JsonObject) =
        j("id" to newId(), "userId" to uid, "amount" to money(amount), "transactionType" to kind, "type" to type, "createdAt" to fmt(now()), "name" to label)
            .also { transactions += it }
    fun transactionJson(t: JsonObject) = t.pick("id", "amount", "transactionType", "type", "createdAt", "name")
    /** Applies the user's wallet credit to a quote (line 6). */
    fun applyWallet(q: Quote, uid: Int?) = q.apply {
        val bal = uid?.let(::balance) ?: 0.0
        if (bal > 0 && total > 0) add(6, "Wallet credit", "رصيد المحفظة", -minOf(bal, total))
    }
    fun walletUsed(lines: List<JsonObject>) = -(lines.firstOrNull { it.i("id") == 6 }?.d("value") ?: 0.0)
    fun requireCanOrder(u: JsonObject) {
        need(!u.b("isBlocked"), 403) { "Your account is blocked, please contact support" }
        need(balance(u.i("id")!!) >= 0) { "You have an outstanding amount, please settle it first" }
    }

    // ---- payments ----
    fun paymentMethod(id: Int?) = byId(paymentMethods, id, "Payment method")
    fun paymentJson(pm: JsonObject) = pm.pick("id", "name", "icon", "sourceId", "paymentGateway", "integrationType", "paymentType").apply {
        put("paymentConfig", j("id" to pm.i("id"), "paymentGateway" to pm.s("paymentGateway"), "pKey" to "pk_test_${pm.i("id")}",
            "sKey" to null, "mId" to "merchant-${pm.i("id")}", "countryId" to pm.i("countryId")))
    }
    /** Checks that a gateway payment (payment_id from the success URL) was paid, covers the amount and is unused. */
    fun takePayment(paymentId: String?, amount: Double): JsonObject {
        val p = payments.firstOrNull { it.s("paymentId") == paymentId && paymentId != null }
        need(p != null && p.s("status") == "paid") { "The payment was not completed" }
        need(!p!!.b("used")) { "This payment was already used" }
        need(p.d("amount")!! + 0.0005 >= amount) { "The paid amount does not cover the total" }
        p.put("used", true)
        return p
    }
    /** Settles an order total: online needs a paid gateway payment, offline leaves it to pay on delivery. Returns the amount left to pay. */
    fun settle(body: JsonObject, total: Double): Pair<Double, JsonObject?> = when {
        total <= 0.0 -> 0.0 to null
        body.s("paymentType") == "offline" || body.i("paymentMethodId")?.let { paymentMethod(it).s("paymentType") } == "offline" -> total to null
        else -> 0.0 to takePayment(body.s("paymentId"), total)
    }

    // ---- coupons ----
    fun checkCoupon(code: String?, id: Int?, uid: Int, wash: Boolean, storeId: Int?): JsonObject {
        val c = coupons.firstOrNull { (code != null && it.s("code").equals(code.trim(), true)) || (id != null && it.i("id") == id) }
            ?: throw ApiError(404, "This coupon code is not valid")
        need(!parseTime(c.s("expiresAt"))!!.toLocalDate().isBefore(now().toLocalDate())) { "This coupon has expired" }
        need(c.s("serviceType") == "all" || isWash(c.s("serviceType")) == wash) { "This coupon is not valid for this service" }
        val ids = c.ints(if (wash) "washStoreIds" else "storeIds")
        need(ids.isEmpty() || storeId in ids) { "This coupon is not valid for this store" }
        need(couponUses.count { it == uid to c.i("id") } < (c.i("usesPerUser") ?: 1)) { "You have already used this coupon" }
        return c
    }
    fun couponJson(c: JsonObject) = c.pick("code", "id", "name", "percentage")
    fun applyCoupon(q: Quote, c: JsonObject?) = q.apply {
        if (c != null) add(5, "Coupon ${c.s("code")}", "قسيمة ${c.s("code")}", -total * c.d("percentage")!! / 100)
    }

    fun notify(uid: Int, title: String, message: String, entityType: String, serviceType: String?, entityId: Int) {
        notifications += j("id" to newId(), "userId" to uid, "title" to title, "message" to message, "icon" to "http://127.0.0.1/img/notif/order.png",
            "redirectedTo" to "order", "entityType" to entityType, "serviceType" to serviceType, "entityId" to entityId,
            "createdAt" to fmt(now()), "isClicked" to false, "isRead" to false)
    }

    // ---- rental catalogue ----
    fun store(id: Int?) = byId(stores, id, "Store")
    fun allBranches() = stores.flatMap { it.objs("branches") }
    fun branch(id: Int?) = allBranches().firstOrNull { it.i("id") == id }
    fun branchJson(b: JsonObject) = b.pick("email", "id", "latitude", "longitude", "address", "name", "hasDelivery", "hasRecieve", "deliveryFee", "recieveFee", "deliveryMinDays")
    fun storeJson(s: JsonObject) = j(
        "id" to s.i("id"), "name" to s.o("name"), "logo" to s.s("logo"),
        "payment" to s.ints("paymentMethodIds").firstOrNull()?.let { paymentJson(paymentMethod(it)) },
        "TACFileEn" to s.s("TACFileEn"), "TACFileAr" to s.s("TACFileAr"), "storeRequirements" to s.objs("requirements"),
        "numOfAvailableCars" to cars.count { it.i("storeId") == s.i("id") && carAvailable(it) },
        "branches" to s.objs("branches").map(::branchJson)
    )
    fun carModel(car: JsonObject) = byId(models, car.i("modelId"), "Model")
    fun company(car: JsonObject) = byId(companies, carModel(car).i("companyId"), "Company")
    fun carType(car: JsonObject) = byId(types, carModel(car).i("typeId"), "Type")
    fun carName(car: JsonObject) = company(car).o("name")!!.let { c -> carModel(car).o("name")!!.let { m ->
        name("${c.s("en")} ${m.s("en")}", "${c.s("ar")} ${m.s("ar")}") } }
    fun colorDetail(id: Int?): Pair<JsonObject, JsonObject>? =
        cars.flatMap { c -> c.objs("colors").map { c to it } }.firstOrNull { it.second.i("id") == id }
    fun colorJson(id: Int?) = byId(colors, id, "Colour").deepCopy().apply { put("isSelected", false) }
    fun tier(color: JsonObject, days: Int) = color.objs("pricing").let { p -> p.firstOrNull { days in it.i("from")!!..it.i("to")!! } ?: p.last() }
    fun rate(color: JsonObject, days: Int) = tier(color, days).d("pricePerDay")!!
    fun pricingJson(color: JsonObject, days: Int) = color.objs("pricing").map {
        it.pick("from", "pricePerDay", "to").apply { put("totalPrice", if (days > 0) money(it.d("pricePerDay")!! * days) else null) }
    }
    fun rentalStatus(o: JsonObject): String {
        val n = now()
        return when {
            n.isBefore(parseTime(o.s("start"))) -> "upcoming"
            n.isBefore(parseTime(o.s("end"))) -> "active"
            else -> "completed"
        }
    }
    fun unitBusy(unitId: Int?) = orders.any { it.i("unitId") == unitId && rentalStatus(it) != "completed" }
    fun freeUnits(color: JsonObject, branchId: Int? = null) = color.objs("units").filter {
        it.s("status") == "available" && !unitBusy(it.i("id")) && (branchId == null || it.i("branchId") == branchId)
    }
    fun carAvailable(car: JsonObject) = car.objs("colors").any { freeUnits(it).isNotEmpty() }
    fun carsIn(countryId: Int) = cars.filter { store(it.i("storeId")).i("countryId") == countryId }
    fun packagesOf(car: JsonObject, branchId: Int? = null) = carPackages.filter {
        it.i("carId") == car.i("id") && (branchId == null || it.ints("branchIds").isEmpty() || branchId in it.ints("branchIds")) &&
            !parseTime(it.s("endDate"))!!.toLocalDate().isBefore(now().toLocalDate())
    }
    fun carRatings(carId: Int?) = orders.filter { it.i("carId") == carId && it.o("rating") != null }
    fun rateName(avg: Double) = when {
        avg >= 4.5 -> name("Excellent", "ممتاز"); avg >= 3.5 -> name("Very good", "جيد جداً")
        avg >= 2.5 -> name("Good", "جيد"); else -> name("Fair", "مقبول")
    }
    fun carRating(car: JsonObject): JsonObject? = carRatings(car.i("id")).takeIf { it.isNotEmpty() }?.let { r ->
        val avg = money(r.sumOf { it.o("rating")!!.d("score")!! } / r.size)
        j("totalAvg" to avg, "numOfRates" to r.size, "rateName" to rateName(avg))
    }
    fun isFavorite(u: JsonObject?, carId: Int?) = u != null && carId in u.ints("favorites")
    fun carJson(car: JsonObject, days: Int, u: JsonObject?): JsonObject {
        val first = car.objs("colors").first()
        return j(
            "id" to car.i("id"), "modelYear" to car.i("modelYear"), "name" to carName(car), "carImage" to first.s("image"),
            "pricingList" to pricingJson(first, days), "companyLogo" to company(car).s("logo"), "companyId" to company(car).i("id"),
            "typeId" to carType(car).i("id"), "store" to storeJson(store(car.i("storeId"))), "hasPackage" to packagesOf(car).isNotEmpty(),
            "rating" to carRating(car), "isFavorite" to isFavorite(u, car.i("id")), "isAvailable" to carAvailable(car),
            "companyName" to company(car).o("name"), "modelName" to carModel(car).o("name"), "carPrice" to rate(first, days).roundToInt(),
            "specifications" to car.objs("specifications")
        )
    }

    // ---- addresses ----
    fun addressJson(a: JsonObject, lat: Double? = null, lng: Double? = null): JsonObject {
        val dist = if (lat != null && lng != null) km(lat, lng, a.d("latitude")!!, a.d("longitude")!!) else null
        val area = areas.firstOrNull { it.i("id") == a.i("areaId") }?.let(::areaTree)
            ?: j("id" to 0, "name" to name(a.s0("areaName")), "parentId" to null, "hasChild" to false, "areas" to null, "isExpanded" to false)
        return a.pick("id", "nickName", "apartment", "avenue", "areaName", "blockNo", "building", "flat", "floor", "latitude", "longitude",
            "phone", "phoneExt", "specialDirection", "street").apply {
            put("area", area); put("distanceInKM", dist); put("isAddressWithin5KM", dist != null && dist <= 5.0)
            put("type", byId(addressTypes, a.i("typeId"), "Address type")); put("country", countryJson(country(a.i("countryId"))))
            put("isSelected", false)
        }
    }
    fun userAddress(u: JsonObject, id: Int?) = addresses.firstOrNull { it.i("id") == id && it.i("userId") == u.i("id") }
        ?: throw ApiError(404, "Address not found")
}
