// Stand-in for the chat SDK's message page request (stream-chat-android-state, not served) that the
// decompiled MessageRepository takes.
package pagination

data class PaginationRequest(val messageLimit: Int)
