/*
 * Declares suspending message storage: clearing, single and bulk inserts, paged reads per channel
 * cid, lookup by id, and updates to messages, sync status, pages and last-seen time.
 */
package app.chat.repository

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import java.util.Date
import pagination.PaginationRequest

interface MessageRepository {
    suspend fun clearMessages()
    suspend fun insertMessages(messages: List<Message>)
    suspend fun insertMessage(message: Message)
    suspend fun selectMessagesForChannel(
        cid: String,
        pagination: PaginationRequest
    ): List<Message>

    /**
     * The nullable result leaves room for an id with no stored message.
     */
    suspend fun selectMessage(messageId: String): Message?
    suspend fun updateMessage(message: Message)
    suspend fun updateUserMessages(
        messages: List<*>
    )

    suspend fun updateSyncStatus(syncStatus: SyncStatus)

    suspend fun updateMessagesByPage(
        limit: Int,
        cid: String
    )

    suspend fun updateMessageLastSeen(
        cid: String,
        lastSeen: Date
    )
}
