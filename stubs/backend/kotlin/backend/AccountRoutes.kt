// Stand-in for the app's REST backend: addresses, favourites, notifications, wallet (balance, transactions, credit
// packages and purchases, gift codes) and competitions.
package backend

import com.google.gson.JsonObject
import java.time.format.DateTimeFormatter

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
