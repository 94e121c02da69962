// Stand-in for the app's REST backend, the API and auth services of a region: the server behind ReadingsApi,
// UserApi, PracticeApi, RangesApi, RegionsApi, ScopesApi, OAuthApi (token and revoke), ChatTokenApi, BrameDorApi,
// the trade-up page of app.network.tradein.BrameDorRepository, and ShopifyApi. It serves them with the JDK's
// HttpServer on 127.0.0.1, from the in-memory BackendState. The API endpoints want a bearer token that its token
// endpoint issued (sign-in is a plain stand-in: any authorization code is taken). Point the app at it with the
// setting (system property) "mmh.region.url" = start()'s URL.
package backend

import backend.BackendState.Companion.first
import backend.BackendState.Companion.matches
import backend.BackendState.Companion.string
import com.brarovan.mmh.network.chat.model.ChatTokenApiResponse
import com.brarovan.mmh.network.common.ScopesResponse
import com.brarovan.mmh.network.readings.model.DeleteReadingResponse
import com.brarovan.mmh.network.readings.model.DeletedReadingsIdsResponse
import com.brarovan.mmh.network.readings.model.RegionModel
import com.brarovan.mmh.network.supplies.model.Checkout
import com.brarovan.mmh.network.supplies.model.CheckoutProducts
import com.brarovan.mmh.network.supplies.model.CheckoutResponse
import com.brarovan.mmh.network.supplies.model.Product
import com.brarovan.mmh.network.supplies.model.Shipping
import com.brarovan.mmh.network.supplies.model.ShopifyConfig
import com.brarovan.mmh.network.supplies.model.ShopifyReturnTo
import com.brarovan.mmh.network.supplies.model.ShopifyUrlResponse
import com.brarovan.mmh.network.tradein.model.BrameDorApiResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class Backend(stateFile: String? = System.getProperty(STATE_SETTING)) {
    val state = BackendState.load(stateFile)
    private val json = state.json
    private var server: HttpServer? = null
    var url = ""
        private set

    /** Serves on the given port (0: any free one) and returns the base URL, e.g. "http://127.0.0.1:40123/". */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        this.server = server
        url = "http://127.0.0.1:${server.address.port}/"
        return url
    }

    fun stop() {
        server?.stop(0)
    }

    private class Call(exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path = exchange.requestURI.rawPath.replace(Regex("/+"), "/")
        val query = params(exchange.requestURI.rawQuery)
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val body = exchange.requestBody.readBytes().decodeToString()
        val form get() = params(body).mapValues { it.value.first() }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call(exchange)
            synchronized(state) { route(call) }
        } catch (e: SerializationException) {
            Reply(400, error("bad_request"))
        } catch (e: IllegalArgumentException) {
            Reply(400, error("bad_request"))
        }
        val bytes = reply.body?.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun route(call: Call): Reply {
        val path = call.path
        val get = call.method == "GET"
        val post = call.method == "POST"
        // Open endpoints: the auth service, regions, trade-up and e-mail confirmation links.
        when {
            // Unlike OAuth 2.0, the token endpoint never checks the client_id, the redirect_uri or
            // the scopes that state.scopes allows that client. The requested scope is echoed back
            // as granted, even on a refresh grant, where the standard forbids widening the scope
            // first granted. The token reply also lacks the Cache-Control: no-store header that
            // the standard requires.
            post && path == "/api/v1/oauth/token" -> return token(call.form)
            post && path == "/api/v1/oauth/revoke" -> return Reply(200).also { state.revoke(call.form["token"].orEmpty()) }
            get && path == "/api/v1/oauth/scopes" -> {
                val client = call.query.first("client_id").orEmpty()
                val scopes = state.scopes[client] ?: return Reply(404, error("unknown_client"))
                return ok(ScopesResponse.serializer(), ScopesResponse(client, scopes))
            }
            get && path == "/api/v1/regions" -> return ok(ListSerializer(RegionModel.serializer()), state.regions)
            // The app asks for the ranges signed out too.
            get && path == "/api/v1/ranges" -> return Reply(200, JsonArray(filter(state.ranges, call.query - "language")).toString())
            get && path == "/api/v1/trade-up" -> {
                val serial = call.query.first("serial_number")
                val items = state.tradeUp.items.filter { serial == null || it.serial == serial }
                return ok(BrameDorApiResponse.serializer(), BrameDorApiResponse(state.tradeUp.enabled, items))
            }
            get && path == "/trade-up-no-strips" -> return state.tradeUpPage?.let { Reply(200, it) } ?: Reply(404, "")
            get && path.startsWith("/confirm-email/") ->
                return if (state.emailTokens.remove(path.substringAfterLast('/'))) Reply(200) else Reply(404, error("unknown_token"))
            get && path.startsWith("/shopify/confirm-email/") ->
                return if (state.confirmShopifyEmail(path.substringAfterLast('/'))) Reply(200) else Reply(404, error("unknown_token"))
        }
        // A missing, unknown or expired bearer token gets only a JSON error, whereas RFC 6750 has
        // a 401 carry a WWW-Authenticate header. Any unexpired token from this server passes,
        // whatever scope it was issued with.
        if (!state.isAuthorized(call.bearer)) return Reply(401, error("unauthorized"))
        val readingId = Regex("/api/v1/readings/([^/]+)").matchEntire(path)?.groupValues?.get(1)
            ?.takeIf { it != "destroyed" && it != "stats" }
        return when {
            get && path == "/api/v1/readings" -> Reply(200, JsonArray(state.listReadings(call.query)).toString())
            post && path == "/api/v1/readings" ->
                Reply(200, state.createReadings(json.parseToJsonElement(call.body).jsonArray.map { it.jsonObject }).toString())
            call.method == "PATCH" && path == "/api/v1/readings" -> {
                val action = (json.parseToJsonElement(call.body).jsonObject["action"] as? JsonPrimitive)?.contentOrNull
                if (action == "reveal") Reply(200).also { state.revealAll() } else Reply(400, error("unknown_action"))
            }
            get && path == "/api/v1/readings/destroyed" -> ok(
                DeletedReadingsIdsResponse.serializer(),
                DeletedReadingsIdsResponse(null, null, state.destroyedBetween(call.query.first("datetime_from"), call.query.first("datetime_to")))
            )
            get && path == "/api/v1/readings/stats" ->
                state.stats(call.query)?.let { Reply(200, JsonArray(listOf(it)).toString()) } ?: Reply(400, error("unknown_interval"))
            readingId != null && call.method == "PATCH" ->
                if (state.updateReading(readingId, json.parseToJsonElement(call.body).jsonObject)) Reply(200) else Reply(404, error("not_found"))
            readingId != null && call.method == "DELETE" ->
                state.deleteReading(readingId, call.query.first("destroy") == "true")
                    ?.let { ok(DeleteReadingResponse.serializer(), DeleteReadingResponse(it)) }
                    ?: Reply(404, error("not_found"))
            get && path == "/api/v1/users" -> Reply(200, state.user.toString())
            call.method == "PATCH" && path == "/api/v1/users" ->
                Reply(200).also { state.patchUser(json.parseToJsonElement(call.body).jsonObject) }
            get && path == "/api/v1/ehr/practices" -> Reply(200, JsonArray(filter(state.practices, call.query)).toString())
            post && path == "/api/v1/chat/token" -> {
                val first = state.user.string("first_name")
                val last = state.user.string("last_name")
                val name = listOfNotNull(first, last).joinToString(" ")
                ok(
                    ChatTokenApiResponse.serializer(),
                    ChatTokenApiResponse(state.user.string("user_id").orEmpty(), name, first.orEmpty(), last.orEmpty(), UUID.randomUUID().toString())
                )
            }
            get && path == "/api/v1/shopify/products" -> ok(ListSerializer(Product.serializer()), state.products)
            get && path == "/api/v1/shopify/configs" -> ok(ListSerializer(ShopifyConfig.serializer()), state.shopifyConfigs)
            get && path == "/api/v1/shopify/shipping" -> ok(Shipping.serializer(), state.shipping)
            post && path == "/api/v1/shopify/checkouts" -> checkout(json.decodeFromString(CheckoutProducts.serializer(), call.body))
            post && path == "/api/v1/shopify" -> {
                val returnTo = json.decodeFromString(ShopifyReturnTo.serializer(), call.body).returnTo
                ok(ShopifyUrlResponse.serializer(), ShopifyUrlResponse("${store()}/account/login?return_url=" + URLEncoder.encode(returnTo, "UTF-8")))
            }
            else -> Reply(404, error("not_found"))
        }
    }

    /** A refresh token grant needs a refresh token this server issued; an authorization code grant takes any code. */
    private fun token(form: Map<String, String>): Reply = when (form["grant_type"]) {
        "refresh_token" -> form["refresh_token"]?.takeIf { it in state.refreshTokens }
            ?.let { Reply(200, JsonObject(state.issueToken(it, form["scope"])).toString()) }
            ?: Reply(400, error("invalid_grant"))
        "authorization_code" ->
            if (form["code"].isNullOrEmpty()) Reply(400, error("invalid_grant"))
            else Reply(200, JsonObject(state.issueToken(null, form["scope"])).toString())
        else -> Reply(400, error("unsupported_grant_type"))
    }

    /** A cart link of the store for the ordered variants, each of which must be one of a held product's. */
    private fun checkout(order: CheckoutProducts): Reply {
        val items = order.products.flatMap { product ->
            product.variants.map { variant ->
                val known = state.products.any { it.id == product.id && it.variants.any { v -> v.id == variant.id } }
                if (!known) return Reply(400, error("unknown_variant"))
                "${variant.id}:${variant.quantity}"
            }
        }
        return ok(CheckoutResponse.serializer(), CheckoutResponse(Checkout("${store()}/cart/" + items.joinToString(","))))
    }

    private fun store() = (state.storeUrl ?: url + "shop").trimEnd('/')

    /** The held objects that match each query parameter whose key they have. */
    private fun filter(list: List<JsonObject>, query: Map<String, List<String>>) =
        list.filter { obj -> query.all { (key, values) -> key !in obj || obj.matches(key, values) } }

    private fun <T> ok(serializer: KSerializer<T>, value: T) = Reply(200, json.encodeToString(serializer, value))

    private fun error(code: String) = """{"error":"$code"}"""

    companion object {
        const val STATE_SETTING = "mmh.backend.state"

        private fun params(raw: String?): Map<String, List<String>> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                val (key, value) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }.groupBy({ it.first }, { it.second })
    }
}
