/*
 * Mutable request for one channel query, built from flags for state, watch, presence, refresh and
 * notification handling, plus open maps of message, watcher, member and channel data options.
 * Helpers inspect the messages map for paging keys and the limit. Equality and hashing compare the
 * flags and map contents by value, but isWatchChannel takes no part in either, so two requests
 * that differ only in it are equal.
 */
package app.chat

public open class QueryChannelRequest {

    public var state: Boolean = false
    public var watch: Boolean = false
    public var presence: Boolean = false
    public var shouldRefresh: Boolean = false
    public var isWatchChannel: Boolean = false
    public var isNotificationUpdate: Boolean = false
    public val messages: MutableMap<String, Any> = mutableMapOf()
    public val watchers: MutableMap<String, Any> = mutableMapOf()
    public val members: MutableMap<String, Any> = mutableMapOf()
    public val data: MutableMap<String, Any> = mutableMapOf()

    /**
     * Checks for the id_around key, and an empty map gives false.
     */
    public fun hasIdAround(): Boolean = if (messages.isEmpty()) false else messages.containsKey("id_around")

    /** True if [messages] holds any of the [QueryOperator] keys. */
    public fun hasAnyCursorKey(): Boolean = QueryOperator.values().map { it.key }
        .intersect(messages.keys)
        .isNotEmpty()

    /**
     * True if either id_gt or id_gte is present, so a map holding only id_gte gives true and an
     * empty map gives false.
     */
    public fun hasIdGreaterThan(): Boolean = if (messages.isEmpty()) false else {
        messages.containsKey(
            "id_gt"
        ) || messages.containsKey("id_gte")
    }

    /**
     * Reads limit only when it is stored as an Int. A missing key, or a value stored as a Long or
     * a String, yields 0.
     */
    public fun getLimit(): Int = messages["limit"] as? Int ?: 0

    /**
     * Maps are compared by content, so two requests whose messages maps hold the same keys and
     * values are equal even when they are separate instances.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is QueryChannelRequest -> false
        state != other.state -> false
        watch != other.watch -> false
        presence != other.presence -> false
        shouldRefresh != other.shouldRefresh -> false
        messages != other.messages -> false
        watchers != other.watchers -> false
        members != other.members -> false
        data != other.data -> false
        isNotificationUpdate != other.isNotificationUpdate -> false
        else -> true
    }

    /**
     * Mixes the same fields as equals with the 31 multiplier, which keeps the hashes of equal
     * requests equal.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + watch.hashCode()
        result = 31 * result + presence.hashCode()
        result = 31 * result + shouldRefresh.hashCode()
        result = 31 * result + messages.hashCode()
        result = 31 * result + watchers.hashCode()
        result = 31 * result + members.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + isNotificationUpdate.hashCode()
        return result
    }

    /**
     * The text includes isWatchChannel, so two equal requests can still print differently.
     */
    override fun toString(): String =
        "QueryChannelRequest(state=$state, watch=$watch, presence=$presence, shouldRefresh=$shouldRefresh, " +
            "isWatchChannel=$isWatchChannel, isNotificationUpdate=$isNotificationUpdate, messages=$messages, " +
            "watchers=$watchers, members=$members, data=$data)"
}
