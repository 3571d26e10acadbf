// Stand-in for the app's REST backend: addresses, favourites, notifications, wallet (balance, transactions, credit
// packages and purchases, gift codes) and competitions; and the parts of outside servers the account screens open
// (reverse geocoding, the terms PDF, the about-us pages).
package backend

import com.google.gson.JsonObject
import java.time.format.DateTimeFormatter

/**
 * Registers in-memory handlers for a user's saved addresses, favourite cars, notifications, wallet
 * top-ups and purchases, gift codes and competition answers, each reading and changing the shared
 * State `st` directly. It also answers, with fixed or derived content, the requests the account
 * screens send to outside servers: reverse geocoding, a terms PDF and the about-us pages. Address
 * writes run `addressFields` first, which merges the body into a JSON object and then checks that
 * the required fields and the map position are present.
 */
private fun Req.addressFields(a: JsonObject, b: JsonObject) {
    for (k in listOf("apartment", "areaName", "avenue", "blockNo", "building", "flat", "floor", "nickName", "phone", "phoneExt", "specialDirection", "street"))
        b.s(k)?.let { a.put(k, it.trim()) }
    for (k in listOf("latitude", "longitude")) b.d(k)?.let { a.put(k, it) }
    b.i("typeId")?.let { st.byId(st.addressTypes, it, "Address type"); a.put("typeId", it) }
    b.i("areaId")?.let { id -> val area = st.byId(st.areas, id, "Area"); a.put("areaId", id); if (b.s("areaName") == null) a.put("areaName", area.o("name")!!.s("en")) }
    b.i("countryId")?.let { st.byId(st.countries, it, "Country"); a.put("countryId", it) }
    need(listOf("nickName", "areaName", "blockNo", "street").all { !a.s(it).isNullOrBlank() }) { "Please fill in the nickname, area, block and street" }
    need(a.d("latitude") != null && a.d("longitude") != null) { "Please pick the location on the map" }
}

/**
 * Reverse geocoding in the Geocoding API's JSON format (the part the app reads): the nearest seed area with a position
 * (within 30 km) gives the sublocality, its parent the governorate; the street and block follow from the point.
 */
private fun State.geocode(lat: Double, lng: Double, lang: String): JsonObject {
    // Unlike Google's reverse geocoding, which looks up real addresses, this gives ZERO_RESULTS
    // beyond 30 km of any seed area with coordinates. Within that range it returns a street and a
    // block whose numbers are computed from the rounded coordinates, not real places.
    val area = areas.filter { it.d("latitude") != null }.minByOrNull { km(lat, lng, it.d("latitude")!!, it.d("longitude")!!) }
        ?.takeIf { km(lat, lng, it.d("latitude")!!, it.d("longitude")!!) <= 30.0 }
        ?: return j("plus_code" to j(), "results" to emptyList<Any>(), "status" to "ZERO_RESULTS")
    val ar = lang == "ar"
    fun named(o: JsonObject?) = o?.o("name")?.s(if (ar) "ar" else "en") ?: ""
    fun part(n: String, vararg types: String) = j("long_name" to n, "short_name" to n, "types" to types.toList())
    val number = Math.floorMod(Math.round(lat * 1000) * 31 + Math.round(lng * 1000), 40L) + 1
    val street = if (ar) "شارع $number" else "Street $number"
    val block = (if (ar) "قطعة " else "Block ") + (number % 12 + 1)
    val common = listOf(part(named(area), "political", "sublocality", "sublocality_level_1"),
        part(named(areas.firstOrNull { it.i("id") == area.i("parentId") }), "administrative_area_level_1", "political"),
        part(named(country(area.i("countryId"))), "country", "political"))
    fun result(first: JsonObject, types: List<String>) = j(
        "address_components" to listOf(first) + common, "formatted_address" to (listOf(first) + common).joinToString(", ") { it.s0("long_name") },
        "geometry" to j("location" to j("lat" to lat, "lng" to lng), "location_type" to "GEOMETRIC_CENTER"),
        "place_id" to "seed-${area.i("id")}-$number", "types" to types)
    return j("plus_code" to j(), "status" to "OK", "results" to listOf(
        result(part(street, "route"), listOf("route")), result(part(block, "neighborhood", "political"), listOf("neighborhood", "political"))))
}

/** A one-page PDF whose page reads [text] (the terms file the settings screen opens). */
private fun pdf(text: String): ByteArray {
    val stream = "BT /F1 18 Tf 72 720 Td ($text) Tj ET"
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

private fun State.competitionJson(c: JsonObject) = c.pick("image", "name", "id", "isActive").apply {
    put("questions", c.objs("questions").map { questionJson(c, it, false) })
}
private fun State.questionJson(c: JsonObject, q: JsonObject, withCompetition: Boolean) = j(
    "id" to q.i("id"), "text" to q.s("text"),
    // Which answer is right stays on the server.
    "answers" to q.objs("answers").map { j("answer" to it.s("answer"), "id" to it.i("id"), "isCorrect" to false, "isSelected" to false) },
    "competition" to if (withCompetition) c.pick("image", "name", "id", "isActive").apply { put("questions", emptyList<Any>()) } else null
)

private fun State.creditPackageJson(p: JsonObject) = p.pick("addedAmount", "amount", "countryId", "id", "name", "paymentIds", "status").apply {
    put("country", countryJson(country(p.i("countryId")))); put("paymentMethods", p.ints("paymentIds").map { paymentJson(paymentMethod(it)) })
}

fun Router.accountRoutes() {
    get("user-addresses") {
        val uid = user.i("id")
        st.addresses.filter { it.i("userId") == uid }.map { st.addressJson(it, qd("latitude"), qd("longitude")) }
    }
    post("user-addresses") {
        val a = j("id" to st.newId(), "userId" to user.i("id"), "countryId" to countryId, "typeId" to null)
        addressFields(a, body)
        need(a.i("typeId") != null) { "Please choose the address type" }
        st.addresses += a
        Msg(st.addressJson(a), "The address was added")
    }
    patch("user-addresses/{id}") {
        val a = st.userAddress(user, pi(0))
        val copy = a.deepCopy()
        addressFields(copy, body)
        copy.entrySet().forEach { (k, v) -> a.add(k, v) }
        Msg(st.addressJson(a), "The address was updated")
    }
    delete("user-addresses/{id}") {
        val a = st.userAddress(user, pi(0))
        st.addresses.remove(a)
        Msg(st.addressJson(a), "The address was deleted")
    }

    // The outside servers the app names, served here: Google's reverse geocoding, the terms PDF, the about-us pages.
    get("maps/api/geocode/json") {
        // The Geocoding API needs an API key, but this handler never reads a key parameter, so
        // requests without one still get results.
        val (lat, lng) = (q("latlng") ?: throw ApiError(400, "latlng is required")).split(",").map { it.trim().toDouble() }
        Raw(gson.toJson(st.geocode(lat, lng, q("language") ?: "en")).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
    }
    get("files/terms/terms.pdf") { Raw(pdf("DorveRex terms and conditions"), "application/pdf") }
    get("about/{lang}") {
        val ar = params[0] == "ar"
        Html(if (ar) "<html dir=\"rtl\"><body><h1>من نحن</h1><p>دورفريكس: تأجير السيارات وغسيلها في الكويت.</p></body></html>"
        else "<html><body><h1>About us</h1><p>DorveRex: car rental and car wash in Kuwait.</p></body></html>")
    }

    post("user-favorites") {
        val u = user
        val carId = st.byId(st.cars, body.i("carId"), "Car").i("id")!!
        val favs = u.ints("favorites")
        val now = carId !in favs
        u.put("favorites", if (now) favs + carId else favs - carId)
        Msg(now, if (now) "Added to your favourites" else "Removed from your favourites")
    }
    get("user-favorites") {
        val u = user
        page(u.ints("favorites").mapNotNull { id -> st.cars.firstOrNull { it.i("id") == id } }.map { st.carJson(it, qi("numOfDays") ?: 0, u) })
    }

    get("user-notification") {
        val uid = user.i("id")
        val today = now().toLocalDate()
        val mine = st.notifications.filter { it.i("userId") == uid }.sortedByDescending { it.s("createdAt") }.map { n ->
            n.pick("id", "title", "message", "icon", "redirectedTo", "entityType", "serviceType", "createdAt", "entityId", "isClicked")
                .apply { put("formattedCreatedAt", "") }
        }
        val (new, old) = mine.partition { parseTime(it.s("createdAt"))!!.toLocalDate() == today }
        listOf(j("title" to "Today", "notifications" to new), j("title" to "Earlier", "notifications" to old)).filter { it.getAsJsonArray("notifications").size() > 0 }
    }
    get("user-notification/count") { st.notifications.count { it.i("userId") == user.i("id") && !it.b("isRead") } }
    patch("user-notification/mark-as-clicked") {
        val n = st.notifications.firstOrNull { it.i("id") == body.i("notificationId") && it.i("userId") == user.i("id") }
            ?: throw ApiError(404, "Notification not found")
        n.put("isClicked", body.el("isClicked")?.asBoolean ?: true); n.put("isRead", true)
        Msg("Done", "The notification was marked as clicked")
    }
    patch("user-notification/mark-as-read") {
        st.notifications.filter { it.i("userId") == user.i("id") }.forEach { it.put("isRead", true) }
        Msg("Done", "All notifications were marked as read")
    }

    get("user-transactions") { st.transactions.filter { it.i("userId") == user.i("id") }.sortedByDescending { it.s("createdAt") }.map(st::transactionJson) }
    get("tc-credit-packages") { st.creditPackages.filter { it.i("countryId") == countryId && it.s("status") == "active" }.map { st.creditPackageJson(it) } }
    get("tc-credit-packages/{id}") { st.creditPackageJson(st.byId(st.creditPackages, pi(0), "Credit package")) }
    get("user-tc-credit-package") { st.purchases.filter { it.i("userId") == user.i("id") }.sortedByDescending { it.s("createdAt") } }
    post("user-transactions/buy-tc-credit") {
        val u = user
        val uid = u.i("id")!!
        val b = body
        need(!u.b("isBlocked"), 403) { "Your account is blocked, please contact support" }
        val pkg = if (b.s("creditType") == "tcPackage") st.creditPackages.firstOrNull {
            it.i("id") == b.i("tcCreditPackageId") && it.s("status") == "active" && it.i("countryId") == countryId
        } ?: throw ApiError(404, "Credit package not found") else null
        val conf = st.config("tc-credit")
        val amount = pkg?.d("amount") ?: (b.d("amount") ?: 0.0)
        if (pkg == null) need(amount >= (conf?.d("min") ?: 1.0)) { "The minimum top-up is ${conf?.d("min") ?: 1.0}" }
        b.i("paymentMethodId")?.let { pm -> need(pkg == null || pm in pkg.ints("paymentIds")) { "This payment method cannot be used for this package" } }
        val added = pkg?.d("addedAmount") ?: money(amount * (conf?.d("percentage") ?: 0.0) / 100)
        val pay = st.takePayment(b.s("paymentId"), amount)
        val label = pkg?.o("name") ?: name("Credit top-up", "شحن الرصيد")
        val t = st.addTransaction(uid, amount + added, "credit", "tc-credit", label)
        st.purchases += j("id" to st.newId(), "userId" to uid, "addedAmount" to added, "amount" to amount, "tcCreditPackageId" to pkg?.i("id"),
            "transactionId" to t.i("id"), "type" to (b.s("creditType") ?: "topUp"), "createdAt" to t.s("createdAt"),
            "time" to now().format(DateTimeFormatter.ofPattern("HH:mm")))
        Msg(j("amount" to money(amount + added), "auth" to pay.s0("auth"), "createdAt" to t.s("createdAt"), "id" to t.i("id"), "name" to label,
            "paymentId" to pay.s0("paymentId"), "ref" to pay.s0("ref"), "result" to pay.s0("result"), "trackId" to pay.s0("trackId"),
            "tranId" to pay.s0("tranId"), "transactionType" to "credit", "type" to "tc-credit"), "${money(amount + added)} was added to your wallet")
    }
    post("gifts/redeem") {
        val uid = user.i("id")!!
        val code = body.s("code")?.trim()
        need(!code.isNullOrEmpty()) { "Please enter a gift code" }
        val g = st.gifts.firstOrNull { it.s("code").equals(code, true) } ?: throw ApiError(404, "This gift code is not valid")
        need(g.s("usedBy") == null) { "This gift code has already been used" }
        g.put("usedBy", uid)
        st.addTransaction(uid, g.d("amount")!!, "credit", "gift", name("Gift code ${g.s("code")}", "رمز هدية ${g.s("code")}"))
        Msg(g.d("amount"), "${g.d("amount")} was added to your wallet")
    }

    get("competitions/active/competition") { st.competitions.filter { it.b("isActive") }.map { st.competitionJson(it) } }
    get("competitions/questions/{id}") {
        val c = st.byId(st.competitions, pi(0), "Competition")
        need(c.b("isActive")) { "This competition has ended" }
        st.questionJson(c, c.objs("questions").first(), true)
    }
    get("competitions/{id}") { st.competitionJson(st.byId(st.competitions, pi(0), "Competition")) }
    post("competitions/user-answer") {
        val b = body
        val c = st.byId(st.competitions, b.i("competitionId"), "Competition")
        need(c.b("isActive")) { "This competition has ended" }
        need(b.s0("userName").trim().length >= 2) { "Please enter your name" }
        val phone = b.s0("userPhone").filter(Char::isDigit)
        need(phone.length >= 6) { "Please enter a valid phone number" }
        val answer = c.objs("questions").flatMap { it.objs("answers") }.firstOrNull { it.i("id") == b.i("answerId") }
            ?: throw ApiError(400, "Please choose one of the answers")
        need(st.answers.none { it.i("competitionId") == c.i("id") && it.s("phone") == phone }, 409) { "This phone number has already answered" }
        st.answers += j("competitionId" to c.i("id"), "userName" to b.s("userName")!!.trim(), "phone" to phone, "answerId" to answer.i("id"),
            "correct" to answer.b("isCorrect"), "createdAt" to fmt(now()))
        val who = b.s("userName")!!.trim()
        j("userName" to name(who),
            "message" to if (answer.b("isCorrect")) name("Correct answer! You are in the draw.", "إجابة صحيحة! أنت في السحب.")
            else name("Sorry, that answer is not correct.", "للأسف، الإجابة غير صحيحة."))
    }
}
