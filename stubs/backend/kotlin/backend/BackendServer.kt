// Stand-in for the app's REST backend (https://api.vehicle-app.example/v2/userapp/): a small in-memory server on
// 127.0.0.1 built on the JDK's HttpServer and Gson. Answers are JSON of the app's Model<T>; errors are HTTP error codes
// with a Model body whose message the app shows (BaseViewModel.handleError).
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

val gson: Gson = GsonBuilder().serializeNulls().create()

class ApiError(val status: Int, message: String) : RuntimeException(message)

/** A paged answer; info becomes Model.pageInfo. */
class Page(val data: Any?, val info: JsonObject)

/** An answer with its own message. */
class Msg(val data: Any?, val message: String)

/** A plain HTML answer (payment pages). */
class Html(val body: String, val status: Int = 200, val location: String? = null)

/** An answer sent as it is (the outside servers' formats: geocoding JSON, a PDF file). */
class Raw(val bytes: ByteArray, val type: String)

class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
    val text: String
        get() = String(bytes, Charsets.UTF_8).let { s ->
            // Retrofit's Gson converter sends @PartMap strings as JSON ("value").
            if (s.length >= 2 && s.startsWith("\"") && s.endsWith("\"")) JsonParser.parseString(s).asString else s
        }
}

class Req(
    val st: State,
    val method: String,
    val path: String,
    val query: Map<String, String>,
    private val headers: Map<String, String>,
    private val raw: ByteArray,
    private val contentType: String,
) {
    var params: List<String> = emptyList()

    private fun header(vararg names: String) =
        headers.entries.firstOrNull { (k, _) -> k.replace("-", "").replace("_", "") in names }?.value

    val body: JsonObject by lazy {
        val text = String(raw, Charsets.UTF_8).trim()
        if (text.isEmpty() || contentType.startsWith("multipart")) JsonObject()
        else try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            throw ApiError(400, "Malformed request body")
        }
    }

    val parts: List<Part> by lazy { parseMultipart(raw, contentType) }
    fun form(name: String) = parts.firstOrNull { it.name == name && it.fileName == null }?.text?.takeIf { it.isNotBlank() }
    fun file(name: String) = parts.firstOrNull { it.name == name && it.fileName != null }

    val token: String? by lazy {
        var t = header("authorization", "authtoken")?.trim() ?: ""
        while (t.startsWith("Bearer", ignoreCase = true)) t = t.substring(6).trim()
        t.ifBlank { null }
    }
    val userOrNull: JsonObject? by lazy { token?.let { st.userByToken(it) } }
    val user: JsonObject get() = userOrNull ?: throw ApiError(401, "Your session has ended, please log in again")
    val countryId: Int by lazy {
        val id = header("preferredcountryid", "countryid")?.toIntOrNull()
        if (id != null && st.countries.any { it.i("id") == id }) id else userOrNull?.i("countryId") ?: 1
    }
    val deviceId: String? get() = header("deviceid")

    fun q(k: String) = query[k]?.takeUnless { it.isBlank() || it == "null" }
    fun qi(k: String) = q(k)?.toDoubleOrNull()?.toInt()
    fun qd(k: String) = q(k)?.toDoubleOrNull()
    fun qb(k: String) = q(k)?.toBoolean() ?: false
    fun qInts(k: String) = q(k)?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
    fun pi(i: Int) = params[i].toIntOrNull() ?: throw ApiError(404, "Not found")

    /** Pages a list on ?page and ?limit (default 10). */
    fun page(items: List<Any?>, defaultLimit: Int = 10): Page {
        val limit = (qi("limit") ?: defaultLimit).coerceAtLeast(1)
        val last = maxOf(1, (items.size + limit - 1) / limit)
        val page = (qi("page") ?: 1).coerceAtLeast(1)
        val slice = items.drop((page - 1) * limit).take(limit)
        return Page(slice, j("itemsCount" to slice.size, "currentPage" to page, "totalCount" to items.size, "lastPage" to last, "limit" to limit))
    }
}

private fun parseMultipart(raw: ByteArray, contentType: String): List<Part> {
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return emptyList()
    val all = String(raw, Charsets.ISO_8859_1)
    return all.split("--$boundary").mapNotNull { chunk ->
        val split = chunk.indexOf("\r\n\r\n")
        if (split < 0) return@mapNotNull null
        val head = chunk.substring(0, split)
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
        Part(name, fileName, chunk.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }
}

class Router {
    private class Route(val method: String, val regex: Regex, val handler: Req.() -> Any?)

    private val routes = mutableListOf<Route>()
    private fun on(method: String, pattern: String, handler: Req.() -> Any?) {
        routes += Route(method, Regex("^" + pattern.replace(Regex("\\{[^/]+}"), "([^/]+)") + "$"), handler)
    }

    fun get(p: String, h: Req.() -> Any?) = on("GET", p, h)
    fun post(p: String, h: Req.() -> Any?) = on("POST", p, h)
    fun patch(p: String, h: Req.() -> Any?) = on("PATCH", p, h)
    fun put(p: String, h: Req.() -> Any?) = on("PUT", p, h)
    fun delete(p: String, h: Req.() -> Any?) = on("DELETE", p, h)

    fun dispatch(req: Req): Any? {
        val matching = routes.filter { it.regex.matches(req.path) }
        val route = matching.firstOrNull { it.method == req.method }
            ?: throw ApiError(if (matching.isEmpty()) 404 else 405, "No endpoint for ${req.method} ${req.path}")
        req.params = route.regex.find(req.path)!!.groupValues.drop(1)
        return route.handler(req)
    }
}

fun model(data: Any?, message: String, status: Int, info: JsonObject? = null): JsonObject = JsonObject().apply {
    add("pageInfo", info ?: JsonNull.INSTANCE)
    add("data", if (data is JsonElement) data else gson.toJsonTree(data))
    addProperty("message", message)
    addProperty("isError", status >= 400)
    addProperty("statusCode", status)
}

object BackendServer {
    const val PREFIX = "/v2/userapp/"
    private var server: HttpServer? = null
    var state: State? = null
        private set
    private val router = Router().apply { authRoutes(); catalogRoutes(); orderRoutes(); washRoutes(); accountRoutes() }

    val port: Int get() = server?.address?.port ?: 0
    val baseUrl: String get() = "http://127.0.0.1:$port$PREFIX"

    /** Starts on 127.0.0.1 (port 0 = any free port) with fresh state from seed.json; a running server is stopped first. */
    fun start(port: Int = 0): BackendServer {
        stop()
        val st = State { baseUrl }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it, st) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-http").apply { isDaemon = true } }
        s.start()
        server = s
        state = st
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The last OTP issued for a phone, given with or without its dial code ("+96550000001" or "50000001"). */
    fun lastOtp(phone: String): String? = state?.lastOtp(phone)

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.getOrNull(0)?.toIntOrNull() ?: 8080)
        println("Backend listening on $baseUrl")
        Thread.currentThread().join()
    }

    private fun handle(ex: HttpExchange, st: State) {
        var status = 200
        var type = "application/json; charset=utf-8"
        var raw: ByteArray? = null
        val out: String = try {
            val rawPath = ex.requestURI.rawPath
            if (!rawPath.startsWith(PREFIX)) throw ApiError(404, "Unknown path $rawPath")
            val path = URLDecoder.decode(rawPath.removePrefix(PREFIX), "UTF-8").trimEnd('/')
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore("=")
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
            val headers = ex.requestHeaders.entries.associate { (k, v) -> k.lowercase() to (v.firstOrNull() ?: "") }
            val req = Req(st, ex.requestMethod.uppercase(), path, query, headers, ex.requestBody.readBytes(), headers["content-type"] ?: "")
            when (val result = synchronized(st) { router.dispatch(req) }) {
                is Html -> {
                    type = "text/html; charset=utf-8"
                    status = result.status
                    result.location?.let { ex.responseHeaders.add("Location", it) }
                    result.body
                }
                is Raw -> { type = result.type; raw = result.bytes; "" }
                is Page -> model(result.data, "Success", 200, result.info).toString()
                is Msg -> model(result.data, result.message, 200).toString()
                else -> model(result, "Success", 200).toString()
            }
        } catch (e: ApiError) {
            status = e.status
            model(null, e.message ?: "Error", status).toString()
        } catch (e: Exception) {
            status = 500
            e.printStackTrace()
            model(null, "Something went wrong, please try again", status).toString()
        }
        val bytes = raw ?: out.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
