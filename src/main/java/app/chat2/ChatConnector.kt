package app.chat2

import io.getstream.chat.android.models.ConnectionData
import io.getstream.result.Result
import io.getstream.result.call.Call

/**
 * Result of connecting the chat user: on success the helper is marked connected and the badge
 * shows the user's unread count before [onSuccess] runs; a failure goes to [onError].
 */
class ChatConnector(
    private val helper: StreamChatHelper,
    private val onSuccess: () -> Unit,
    private val onError: (Exception) -> Unit,
) : Call.Callback<ConnectionData> {
    override fun onResult(result: Result<ConnectionData>) {
        when (result) {
            is Result.Success -> {
                helper.connectingState.value = true
                helper.setUnreadCount(result.value.user.totalUnreadCount)
                onSuccess()
            }
            is Result.Failure -> onError(IllegalStateException(result.value.message))
        }
    }
}
