// Stand-in for the state of the app's REST backend (readings, user, practices, ranges, regions,
// OAuth scopes and tokens, chat token, Shopify supplies, trade-up), kept in memory. It starts empty
// or from the JSON file that the setting (system property) "mmh.backend.state" names, in the shape
// of StateFile below; readings, users, practices and ranges use the JSON keys of the app's models.
package backend

import com.brarovan.mmh.network.readings.model.DeletedReadingIdResponse
import com.brarovan.mmh.network.readings.model.RegionModel
import com.brarovan.mmh.network.supplies.model.Product
import com.brarovan.mmh.network.supplies.model.Shipping
import com.brarovan.mmh.network.supplies.model.ShopifyConfig
import com.brarovan.mmh.network.tradein.model.BrameDorApiResponse
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull

@Serializable
class StateFile(
    val user: JsonObject = JsonObject(emptyMap()),
    val readings: List<JsonObject> = emptyList(),
    val practices: List<JsonObject> = emptyList(),
    val ranges: List<JsonObject> = emptyList(),
    val regions: List<RegionModel> = emptyList(),
    /** Client id -> the scopes that client may ask for. */
    val scopes: Map<String, List<String>> = emptyMap(),
    val products: List<Product> = emptyList(),
    @SerialName("shopify_configs") val shopifyConfigs: List<ShopifyConfig> = emptyList(),
    val shipping: Shipping = Shipping(emptyList()),
    @SerialName("store_url") val storeUrl: String? = null,
    @SerialName("trade_up") val tradeUp: BrameDorApiResponse = BrameDorApiResponse(false, emptyList()),
    @SerialName("trade_up_page") val tradeUpPage: String? = null,
    @SerialName("email_tokens") val emailTokens: List<String> = emptyList(),
    @SerialName("shopify_email_tokens") val shopifyEmailTokens: List<String> = emptyList(),
    @SerialName("refresh_tokens") val refreshTokens: List<String> = emptyList(),
)

/** An answer: HTTP status and JSON (or text) body; a null body sends none. */
class Reply(val status: Int, val body: String? = null)

class BackendState(file: StateFile) {
    val json = Json { ignoreUnknownKeys = true }
    var user: JsonObject = file.user
    val readings = LinkedHashMap<String, JsonObject>()
    val destroyed = ArrayList<DeletedReadingIdResponse>()
    val practices = file.practices
    val ranges = file.ranges
    val regions = file.regions
    val scopes = file.scopes
    val products = file.products
    val shopifyConfigs = file.shopifyConfigs
    val shipping = file.shipping
    val storeUrl = file.storeUrl
    val tradeUp = file.tradeUp
    val tradeUpPage = file.tradeUpPage
    val emailTokens = file.emailTokens.toMutableSet()
    val shopifyEmailTokens = file.shopifyEmailTokens.toMutableSet()
    val refreshTokens = file.refreshTokens.toMutableSet()
    /** Access token -> expiry, epoch milliseconds. */
    val accessTokens = HashMap<String, Long>()

    init {
        file.readings.forEach { put(withId(it)) }
    }

    fun isAuthorized(bearer: String?): Boolean {
        val expiry = bearer?.let { accessTokens[it] } ?: return false
        return expiry > System.currentTimeMillis()
    }

    /** A new access token (an hour long) for a refresh token, the one given or a new one. */
    fun issueToken(refreshToken: String?, scope: String?): Map<String, JsonElement> {
        val refresh = refreshToken ?: UUID.randomUUID().toString()
        refreshTokens += refresh
        val access = UUID.randomUUID().toString()
        accessTokens[access] = System.currentTimeMillis() + 3_600_000L
        return mapOf(
            "access_token" to JsonPrimitive(access),
            "token_type" to JsonPrimitive("Bearer"),
            "expires_in" to JsonPrimitive(3600),
            "refresh_token" to JsonPrimitive(refresh),
            "scope" to JsonPrimitive(scope ?: ""),
        )
    }

    fun revoke(token: String) {
        refreshTokens -= token
        accessTokens -= token
    }

    // --- readings

    private fun put(reading: JsonObject) {
        readings[reading.string("reading_id")!!] = reading
    }

    private fun withId(reading: JsonObject): JsonObject =
        if (reading.string("reading_id") != null) reading else reading.with("reading_id", UUID.randomUUID().toString())

    /** Adds the readings; one equal to a stored reading (same id, or same time, type, value and meter) is a duplicate. */
    fun createReadings(posted: List<JsonObject>): JsonObject {
        val processed = ArrayList<JsonObject>()
        val duplicated = ArrayList<JsonObject>()
        for (sent in posted) {
            // The server keeps the reading's time in its own form, its offset written as +hh:mm.
            val reading = sent.string("reading_timestamp")?.let(::parse)?.let { sent.with("reading_timestamp", it.format(SERVER_TIME)) } ?: sent
            val same = readings.values.firstOrNull { stored ->
                stored.string("reading_id") != null && stored.string("reading_id") == reading.string("reading_id") ||
                    SAME_KEYS.all { stored[it] == reading[it] }
            }
            if (same != null) {
                duplicated += same
            } else {
                val stored = withId(reading).with("updated_at", now())
                put(stored)
                processed += stored
            }
        }
        return buildJsonObject {
            put("message", JsonPrimitive("${processed.size} readings processed, ${duplicated.size} duplicated"))
            put("processed_readings", JsonArray(processed))
            put("duplicated_readings", JsonArray(duplicated))
        }
    }

    /**
     * The readings matching every filter given: reading types, sample types, from_date on the reading time, the
     * updated_at window; soft-deleted readings only with deleted=true. Ordered by reading time.
     */
    fun listReadings(query: Map<String, List<String>>): List<JsonObject> {
        val from = query.first("from_date")?.let(::instant)
        val updatedFrom = query.first("updated_at_from")?.let(::instant)
        val updatedTo = query.first("updated_at_to")?.let(::instant)
        val withDeleted = query.first("deleted") == "true"
        return readings.values.filter { r ->
            (withDeleted || r.string("deleted_at") == null) &&
                r.matches("reading_type", query["reading_type"]) &&
                r.matches("reading_sample_type", query["reading_sample_type"]) &&
                (from == null || r.time("reading_timestamp")?.let { it >= from } == true) &&
                (updatedFrom == null || r.time("updated_at")?.let { it >= updatedFrom } == true) &&
                (updatedTo == null || r.time("updated_at")?.let { it <= updatedTo } == true)
        }.sortedBy { it.time("reading_timestamp") }
    }

    /** Sets the given fields of a reading (a JSON null clears one); false when there is no such reading. */
    fun updateReading(id: String, fields: JsonObject): Boolean {
        val stored = readings[id] ?: return false
        readings[id] = JsonObject(stored + fields + ("updated_at" to JsonPrimitive(now())))
        return true
    }

    /** The "reveal" action: every hidden (soft-deleted) reading is shown again. */
    fun revealAll() {
        readings.values.filter { it.string("deleted_at") != null }.forEach {
            updateReading(it.string("reading_id")!!, JsonObject(mapOf("deleted_at" to JsonNull)))
        }
    }

    /**
     * Hides a reading, or with destroy removes it for good. The answer tells whether a GKI reading was made from
     * it, which may then be worked out again; null when there is no such reading.
     */
    fun deleteReading(id: String, destroy: Boolean): Boolean? {
        readings[id] ?: return null
        if (destroy) {
            readings.remove(id)
            destroyed += DeletedReadingIdResponse(id, now())
        } else {
            updateReading(id, JsonObject(mapOf("deleted_at" to JsonPrimitive(now()))))
        }
        return readings.values.any { r ->
            val related = r["gki_related_readings"] as? JsonObject ?: return@any false
            listOf("glucose", "ketone").any { (related[it] as? JsonObject)?.string("reading_id") == id }
        }
    }

    fun destroyedBetween(from: String?, to: String?): List<DeletedReadingIdResponse> {
        val start = from?.let(::instant)
        val end = to?.let(::instant)
        return destroyed.filter {
            val at = instant(it.destroyedAt)!!
            (start == null || at >= start) && (end == null || at <= end)
        }
    }

    /**
     * Averages of the live readings per reading type, then per unit, then per calendar bucket of the given
     * interval (total, day, day_of_week, week, month, year); null for an unknown interval.
     */
    fun stats(query: Map<String, List<String>>): JsonObject? {
        val interval = query.first("aggregation_calendar_interval") ?: "total"
        val from = query.first("reading_timestamp_from")?.let(::instant)
        val to = query.first("reading_timestamp_to")?.let(::instant)
        val tags = query["tags"].orEmpty().filter { it.isNotEmpty() }
        val picked = readings.values.filter { r ->
            r.string("deleted_at") == null &&
                r.matches("reading_sample_type", query["reading_sample_type"]) &&
                (from == null || r.time("reading_timestamp")?.let { it >= from } == true) &&
                (to == null || r.time("reading_timestamp")?.let { it <= to } == true) &&
                (tags.isEmpty() || (r["tags"] as? List<*>).orEmpty().any { (it as? JsonPrimitive)?.content in tags })
        }
        val types = query["reading_type"].orEmpty().ifEmpty { picked.mapNotNull { it.string("reading_type") }.distinct() }
        val stats = LinkedHashMap<String, JsonElement>()
        for (type in types) {
            val byUnit = LinkedHashMap<String, JsonElement>()
            picked.filter { it.string("reading_type") == type && it.string("reading_value")?.toDoubleOrNull() != null }
                .groupBy { it.string("reading_unit") ?: "" }
                .forEach { (unit, list) ->
                    val buckets = LinkedHashMap<String, JsonElement>()
                    for ((bucket, values) in list.groupBy { bucket(it.string("reading_timestamp")!!, interval) ?: return null }) {
                        val avg = values.map { it.string("reading_value")!!.toDouble() }.average()
                        buckets[bucket] = buildJsonObject {
                            put("reading_unit", if (unit.isEmpty()) JsonNull else JsonPrimitive(unit))
                            put("reading_value", JsonPrimitive("%.2f".format(java.util.Locale.US, avg)))
                        }
                    }
                    byUnit[unit] = JsonObject(buckets)
                }
            stats[type.lowercase()] = buildJsonObject { put("avg", JsonObject(byUnit)) }
        }
        return buildJsonObject { put("stats", JsonObject(stats)) }
    }

    private fun bucket(timestamp: String, interval: String): String? {
        val date = parse(timestamp)?.toLocalDate() ?: return null
        return when (interval) {
            "total" -> "total"
            "day" -> date.toString()
            "day_of_week" -> date.dayOfWeek.value.toString()
            "week" -> date.minusDays(date.dayOfWeek.value - 1L).toString()
            "month" -> date.toString().substring(0, 7)
            "year" -> date.year.toString()
            else -> null
        }
    }

    // --- user

    /** Sets the fields given (leaving out nulls), as PATCH /api/v1/users does. */
    fun patchUser(fields: JsonObject) {
        val storeEmail = (fields["shopify_email"] as? JsonPrimitive)?.contentOrNull
        user = JsonObject(user + fields.filterValues { it !is JsonNull } - "shopify_email")
        // A new store e-mail waits, unverified, for the link (a token) sent to it.
        if (storeEmail != null) {
            user = JsonObject(
                user + mapOf(
                    "unverified_shopify_email" to JsonPrimitive(storeEmail),
                    "shopify_account_status" to JsonPrimitive("not_connected_email_verification_required"),
                )
            )
            shopifyEmailTokens += UUID.randomUUID().toString()
        }
    }

    /** Confirms the store e-mail: the unverified address becomes the verified one. */
    fun confirmShopifyEmail(token: String): Boolean {
        if (!shopifyEmailTokens.remove(token)) return false
        user = JsonObject(
            user + mapOf(
                "shopify_email" to (user["unverified_shopify_email"] ?: JsonNull),
                "unverified_shopify_email" to JsonNull,
                "shopify_account_status" to JsonPrimitive("connected_verified"),
            )
        )
        return true
    }

    companion object {
        private val SAME_KEYS = listOf("reading_timestamp", "reading_type", "reading_sample_type", "reading_value", "serial_number")

        fun load(path: String?): BackendState {
            val text = path?.let { File(it).readText() } ?: "{}"
            return BackendState(Json { ignoreUnknownKeys = true }.decodeFromString(StateFile.serializer(), text))
        }

        // The server writes times to the microsecond, which is as far as the app reads them.
        private val SERVER_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")

        /** The form the app writes times in: its offset as +hhmm. */
        private val APP_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSSSSS][.SSS]XX")

        fun now(): String = Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MICROS).toString()

        /** A timestamp in any of the ISO forms (with offset, instant, local date-time or date; local ones as UTC). */
        fun parse(text: String): OffsetDateTime? =
            runCatching { OffsetDateTime.parse(text) }.getOrNull()
                ?: runCatching { OffsetDateTime.parse(text, APP_TIME) }.getOrNull()
                ?: runCatching { LocalDateTime.parse(text).atOffset(ZoneOffset.UTC) }.getOrNull()
                ?: runCatching { LocalDate.parse(text).atStartOfDay().atOffset(ZoneOffset.UTC) }.getOrNull()

        fun instant(text: String): Instant? = parse(text)?.toInstant()

        private fun JsonObject.with(key: String, value: String): JsonObject =
            JsonObject(this + (key to JsonPrimitive(value)))

        fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

        private fun JsonObject.time(key: String): Instant? = string(key)?.let(::instant)

        /** True when no values are given, or the field holds one of them. */
        fun JsonObject.matches(key: String, values: List<String>?): Boolean =
            values.isNullOrEmpty() || string(key) in values

        fun Map<String, List<String>>.first(key: String): String? = this[key]?.firstOrNull()
    }
}
