// Stand-in for the chat SDK's message pagination operators (stream-chat-android-client, not served)
// whose keys the decompiled QueryChannelRequest looks for: before, after or around a message id or
// a date, as MessageCursor pages.
package app.chat

enum class QueryOperator(val key: String) {
    LESS_THAN("id_lt"),
    LESS_THAN_OR_EQUAL("id_lte"),
    GREATER_THAN("id_gt"),
    GREATER_THAN_OR_EQUAL("id_gte"),
    AROUND_ID("id_around"),
    BEFORE_DATE("created_at_before"),
    BEFORE_OR_EQUAL_DATE("created_at_before_or_equal"),
    AFTER_DATE("created_at_after"),
    AFTER_OR_EQUAL_DATE("created_at_after_or_equal"),
    AROUND_DATE("created_at_around"),
}
