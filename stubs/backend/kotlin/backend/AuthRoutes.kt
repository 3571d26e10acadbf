// Stand-in for the app's REST backend: sign-up, OTP, login, passwords, profile, documents (multipart uploads kept as
// name/size), FCM tokens and notification topics.
package backend

import com.google.gson.JsonObject
import java.util.UUID

/**
 * Registers in-memory handlers for sign-up, OTP checks, login, passwords, profile edits, document
 * uploads, device tokens and notification topics, all working on the shared State `st`.
 * Short-lived flows, keyed by a random UUID and tied to one phone, connect the steps.
 * `verify-user`, `register` and `forget-password` open a flow. `request-otp` and `verify-otp` mark
 * it verified. `update-password` and `create-password` then check the flow's purpose and user and
 * remove it when they are done.
 */
private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

private fun Req.checkPassword(b: JsonObject) {
    val p = b.s0("password")
    need(p.length >= 8 && p.any(Char::isDigit) && p.any(Char::isUpperCase) && p.any(Char::isLowerCase) && p.any { !it.isLetterOrDigit() }) {
        "The password needs at least 8 characters with upper and lower case letters, a digit and a symbol"
    }
    need(p == b.s("confirmPassword")) { "The passwords do not match" }
}

private fun Req.checkEmail(email: String?, owner: JsonObject?) {
    need(email != null && EMAIL.matches(email)) { "Please enter a valid email address" }
    need(st.users.none { it !== owner && it.s("email").equals(email, true) }, 409) { "This email is already registered" }
}

private fun Req.newFlow(purpose: String, u: JsonObject): String =
    UUID.randomUUID().toString().also { st.flows[it] = Flow(purpose, st.phoneKey(u.s("phoneExt"), u.s("phone")), u.i("id")) }

/** The sign-up / password flow named by the body's token, which must belong to the body's phone. */
private fun Req.flowOf(b: JsonObject): Flow {
    val f = st.flows[b.s0("token")]
    need(f != null && f.phoneKey == st.phoneKey(b.s("phoneExt"), b.s("phone"))) { "This request has expired, please start again" }
    return f!!
}

private fun Req.newUser(b: JsonObject, verified: Boolean) = j(
    "id" to st.newId(), "phone" to b.s0("phone").filter(Char::isDigit), "phoneExt" to "+" + b.s0("phoneExt").filter(Char::isDigit),
    "password" to null, "verified" to verified, "firstName" to b.s("firstName")?.trim(), "lastName" to b.s("lastName")?.trim(),
    "email" to b.s("email")?.trim(), "gender" to b.s("gender"), "birthday" to null,
    "countryId" to (b.i("preferredCountryId")?.takeIf { id -> st.countries.any { it.i("id") == id } } ?: countryId),
    "language" to (b.s("preferredLanguage") ?: "en"), "isBlocked" to false, "isReferred" to false,
    "refCode" to UUID.randomUUID().toString().take(6).uppercase(), "favorites" to emptyList<Int>(), "media" to emptyList<Any>()
).also { st.users += it }

private fun Req.checkPhone(b: JsonObject) =
    need(b.s0("phone").filter(Char::isDigit).length in 6..15 && b.s0("phoneExt").any(Char::isDigit)) { "Please enter a valid phone number" }

/** Keeps a document photo (name and size) as the user's media for type + face, replacing an earlier one. */
private fun Req.saveMedia(u: JsonObject, type: String?, face: String?, p: Part?) {
    need(st.mediaRequirements.any { it.s("type") == type && it.s("face_en") == face }) { "Unknown document type" }
    need(p != null && p.bytes.isNotEmpty()) { "Please attach a photo of the document" }
    val f = j("id" to st.newId(), "type" to type, "face" to face, "name" to p!!.fileName, "size" to p.bytes.size)
    st.uploads += f.deepCopy().apply { put("userId", u.i("id")) }
    u.put("media", u.objs("media").filterNot { it.s("type") == type && it.s("face") == face } + f)
}

/** The expiry check of the *-validate-expiry uploads: a driving licence past its expiry date (kept on the user, as read off the licence) is refused. */
private fun licenceExpired(u: JsonObject, type: String?) =
    type == "drivingLicense" && parseTime(u.s("licenseExpiryDate"))?.toLocalDate()?.isBefore(now().toLocalDate()) == true

private fun Req.uploadResult(u: JsonObject, valid: Boolean = true) = Msg(j(
    "isValid" to valid, "userMedia" to st.userMedia(u),
    "msg" to if (valid) name("Your document was saved", "تم حفظ المستند") else name("Your driving licence has expired", "رخصة القيادة منتهية الصلاحية"),
    "user" to mapOf("id" to u.s("id"), "firstName" to u.s0("firstName"), "lastName" to u.s0("lastName"), "phone" to u.s0("phone"))
), "Your document was saved")

private fun Req.saveFcm(): Msg {
    val u = user
    need(!body.s("fcmToken").isNullOrBlank()) { "The device token is missing" }
    st.fcmTokens.removeAll { it.s("fcmToken") == body.s("fcmToken") || (body.s("deviceId") != null && it.s("deviceId") == body.s("deviceId")) }
    st.fcmTokens += j("userId" to u.i("id"), "fcmToken" to body.s("fcmToken"), "deviceId" to body.s("deviceId"))
    return Msg(true, "Device token saved")
}

fun Router.authRoutes() {
    post("users/verify-user") {
        val u = st.userByPhone(body.s("phoneExt"), body.s("phone")) ?: return@post Msg(null, "No account found for this number, please sign up")
        if (u.s("password") != null) j("isPasswordExist" to true, "token" to null)
        else j("isPasswordExist" to false, "token" to newFlow("create-password", u))
    }
    post("users/register") {
        val b = body
        need(b.s0("firstName").trim().length in 2..30 && b.s0("lastName").trim().length in 2..30) { "Please enter your first and last name" }
        checkPhone(b)
        val existing = st.userByPhone(b.s("phoneExt"), b.s("phone"))
        need(existing == null || !existing.b("verified"), 409) { "This phone number is already registered, please log in" }
        checkEmail(b.s("email")?.trim(), existing)
        checkPassword(b)
        existing?.let { st.users.remove(it) }
        val u = newUser(b, verified = false).apply { put("password", b.s("password")) }
        Msg(st.userJson(u, newFlow("register", u)), "Account created, please verify your phone number")
    }
    post("users/request-otp") {
        val f = flowOf(body)
        f.otp = st.issueOtp(f.phoneKey)
        f.verified = false
        Msg("OTP sent", "A verification code was sent to ${f.phoneKey}")
    }
    post("users/verify-otp") {
        val f = flowOf(body)
        need(f.otp != null) { "Please request a verification code first" }
        need(body.d("code")?.toLong()?.toString() == f.otp) { "The verification code is incorrect" }
        f.verified = true
        f.otp = null
        val u = st.byId(st.users, f.userId, "User")
        if (f.purpose == "register") u.put("verified", true)
        Msg(st.userJson(u), "Your phone number is verified")
    }
    post("users/forget-password") {
        val u = st.userByPhone(body.s("phoneExt"), body.s("phone")) ?: throw ApiError(404, "No account found for this number")
        body.s("email")?.takeIf { it.isNotBlank() }?.let { need(it.equals(u.s("email"), true)) { "The email does not match this account" } }
        j("phone" to u.s("phone"), "phoneExt" to u.s("phoneExt"), "token" to newFlow("forget-password", u))
    }
    patch("users/update-password") {
        val f = flowOf(body)
        need(f.verified && f.purpose == "forget-password" && f.userId == body.i("userId"), 403) { "Please verify your phone number first" }
        checkPassword(body)
        val u = st.byId(st.users, f.userId, "User")
        u.put("password", body.s("password"))
        st.flows.remove(body.s("token"))
        st.tokens.values.removeAll { it == u.i("id") }
        Msg(st.userJson(u), "Your password was changed, please log in")
    }
    post("users/create-password") {
        val uid = body.i("userId")
        var t = body.s0("token").trim()
        while (t.startsWith("Bearer", true)) t = t.substring(6).trim()
        val f = st.flows[t]
        val viaFlow = f != null && f.verified && f.purpose == "create-password" && f.userId == uid
        val viaLogin = uid != null && (st.userByToken(t)?.i("id") == uid || userOrNull?.i("id") == uid)
        need(viaFlow || viaLogin, 403) { "Please verify your phone number first" }
        val u = st.byId(st.users, uid, "User")
        need(u.s("password") == null) { "This account already has a password" }
        checkPassword(body)
        body.s("email")?.trim()?.takeIf { it.isNotEmpty() }?.let { checkEmail(it, u); u.put("email", it) }
        u.put("password", body.s("password"))
        if (viaFlow) st.flows.remove(t)
        Msg(st.userJson(u), "Your password was created")
    }
    post("users/login") {
        val u = st.userByPhone(body.s("phoneExt"), body.s("phone")) ?: throw ApiError(404, "No account found for this number, please sign up")
        need(u.s("password") != null) { "This account has no password yet, please create one" }
        need(u.b("verified"), 403) { "Please verify your phone number first" }
        need(u.s("password") == body.s("password")) { "The phone number or password is incorrect" }
        u.put("lastLogin", fmt(now()))
        Msg(st.userJson(u, st.newToken(u)), "Welcome back, ${u.s0("firstName")}")
    }
    // Older OTP login (UserRepository.verifyPhone / authenticateUser).
    post("users/new-verify-phone") {
        checkPhone(body)
        val key = st.phoneKey(body.s("phoneExt"), body.s("phone"))
        st.issueOtp(key)
        j("msg" to "A verification code was sent to $key", "isNewUser" to (st.userByPhone(body.s("phoneExt"), body.s("phone")) == null))
    }
    post("users/authenticate-user") {
        val key = st.phoneKey(body.s("phoneExt"), body.s("phone"))
        need(st.otps[key] != null && st.otps[key] == body.s("otp")?.trim()) { "The verification code is incorrect" }
        st.otps.remove(key)
        val u = st.userByPhone(body.s("phoneExt"), body.s("phone")) ?: newUser(body, verified = true).also { nu ->
            val referrer = body.s("refCode")?.let { code -> st.users.firstOrNull { it !== nu && it.s("refCode").equals(code, true) } }
            val reward = st.config("referral")?.d("amount") ?: 0.0
            if (referrer != null) {
                nu.put("isReferred", true)
                if (reward > 0) listOf(referrer, nu).forEach { st.addTransaction(it.i("id")!!, reward, "credit", "referral", name("Referral reward", "مكافأة دعوة")) }
            }
        }
        u.put("lastLogin", fmt(now()))
        Msg(st.userJson(u, st.newToken(u)), "Welcome")
    }

    get("users/profile") { st.userJson(user, token) }
    patch("users/profile") {
        val u = user
        val multipart = parts.isNotEmpty()
        val field: (String) -> String? = { k -> if (multipart) form(k) else body.s(k)?.takeIf { it.isNotBlank() } }
        field("firstName")?.trim()?.let { need(it.length in 2..30) { "Please enter a valid first name" }; u.put("firstName", it) }
        field("lastName")?.trim()?.let { need(it.length in 2..30) { "Please enter a valid last name" }; u.put("lastName", it) }
        field("email")?.trim()?.let { checkEmail(it, u); u.put("email", it) }
        field("birthday")?.let {
            val d = parseTime(it)
            need(d != null && d.isBefore(now())) { "Please enter a valid birthday" }
            u.put("birthday", fmt(d!!))
        }
        field("preferredLanguage")?.let { need(it in listOf("en", "ar")) { "Unsupported language" }; u.put("language", it) }
        file("pic")?.let {
            need(it.bytes.isNotEmpty()) { "The picture is empty" }
            val id = st.newId()
            st.uploads += j("id" to id, "userId" to u.i("id"), "type" to "profilePic", "name" to it.fileName, "size" to it.bytes.size)
            u.put("profilePic", "http://127.0.0.1/uploads/$id/${it.fileName}")
        }
        Msg(st.userJson(u, token), "Your profile was updated")
    }
    get("users/invite-link") { st.userJson(user, token) }
    get("users/user-isblocked") { j("isBlocked" to user.b("isBlocked")) }
    get("users/balance") { st.balance(user.i("id")!!) }

    get("users/media-requirements") {
        val u = user
        val list = st.mediaRequirements.map { r ->
            val f = u.objs("media").firstOrNull { it.s("type") == r.s("type") && it.s("face") == r.s("face_en") }
            r.pick("face_ar", "face_en", "id", "required", "type", "icon").apply {
                put("fulfilled", f != null); put("mediaTranstlation", r.o("name")); put("url", f?.let(st::mediaUrl) ?: "")
            }
        }
        j("attachments" to list, "canProceed" to list.filter { it.b("required") }.all { it.b("fulfilled") })
    }
    get("users/validate-license") {
        val u = user
        val to = parseTime(q("to"))?.toLocalDate() ?: now().toLocalDate()
        val faces = st.mediaRequirements.filter { it.s("type") == "drivingLicense" && it.b("required") }.map { it.s("face_en") }
        val uploaded = faces.all { f -> u.objs("media").any { it.s("type") == "drivingLicense" && it.s("face") == f } }
        val expiry = parseTime(u.s("licenseExpiryDate"))?.toLocalDate()
        when {
            !uploaded -> j("validLicense" to false, "msg" to name("Please upload your driving licence", "يرجى رفع رخصة القيادة"))
            expiry != null && expiry.isBefore(to) -> j("validLicense" to false, "msg" to name("Your driving licence expires before the return date", "رخصتك تنتهي قبل تاريخ الإرجاع"))
            else -> j("validLicense" to true, "msg" to name("Your driving licence is valid", "رخصة القيادة سارية"))
        }
    }
    fun both(p: String, h: Req.() -> Any?) { post(p, h); patch(p, h) }
    both("users/upload-single-media-validate-expiry") {
        val u = user
        if (licenceExpired(u, form("type"))) uploadResult(u, valid = false)
        else { saveMedia(u, form("type"), form("face"), file("image")); uploadResult(u) }
    }
    both("users/upload-media-validate-expiry") {
        val u = user
        if (licenceExpired(u, form("type"))) uploadResult(u, valid = false)
        else { saveMedia(u, form("type"), "front", file("front")); saveMedia(u, form("type"), "back", file("back")); uploadResult(u) }
    }
    both("users/upload-media") {
        val u = user
        saveMedia(u, form("type"), "front", file("front")); saveMedia(u, form("type"), "back", file("back"))
        Msg(st.userMedia(u), "Your documents were saved")
    }
    delete("users/delete-single-media/{id}") {
        val u = user
        val id = pi(0)
        need(u.objs("media").any { it.i("id") == id }, 404) { "Document not found" }
        u.put("media", u.objs("media").filterNot { it.i("id") == id })
        Msg("Deleted", "The document was deleted")
    }

    post("fcm-token") { saveFcm() }
    patch("fcm-token") { saveFcm() }
    // Logout calls these; they never answer 401, so an ended session can't loop through AuthInterceptor.
    delete("fcm-token") {
        val uid = userOrNull?.i("id")
        st.fcmTokens.removeAll { (uid != null && it.i("userId") == uid) || (deviceId != null && it.s("deviceId") == deviceId) }
        Msg(true, "Device token removed")
    }
    post("user-notification-topic") {
        val t = body.s("topic")
        need(!t.isNullOrBlank()) { "The topic is missing" }
        st.topics += "${userOrNull?.i("id") ?: deviceId ?: "guest"}:$t"
        Msg("Subscribed", "Subscribed to $t")
    }
    delete("user-notification-topic/{topic}") {
        st.topics -= "${userOrNull?.i("id") ?: deviceId ?: "guest"}:${params[0]}"
        Msg("Unsubscribed", "Unsubscribed from ${params[0]}")
    }
}
