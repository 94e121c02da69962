package app.chat2

import io.getstream.chat.android.client.ChatClient
import io.getstream.result.Result
import io.getstream.result.call.Call

/**
 * After a reconnect, puts the connected user's total unread count on the badge.
 */
class UnreadCountListener(private val helper: StreamChatHelper) : Call.Callback<Unit> {
    override fun onResult(result: Result<Unit>) {
        if (result is Result.Success) {
            ChatClient.instance().getCurrentUser()?.let { helper.setUnreadCount(it.totalUnreadCount) }
        }
    }
}
