/*
 * Declares suspending reaction storage: clearing, inserting one reaction, a limit-based delete and
 * a sync-status update.
 */
package app.chat.repository

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.SyncStatus

interface ReactionRepository {
    suspend fun clearReactions()
    suspend fun insertReaction(reaction: Reaction)
    suspend fun deleteReactionsByLimit(
        limit: Int
    )

    suspend fun updateReactionsSyncStatus(
        syncStatus: SyncStatus
    )
}
