/*
 * Receives the result of a chat disconnect call; a success is ignored, and a failure's message
 * goes to the error log.
 */
package app.chat2

import gy.AppLogger
import io.getstream.result.Result
import io.getstream.result.call.Call

/**
 * Logs a failed chat disconnect.
 */
class ChatDisconnectErrorListener(private val helper: StreamChatHelper) : Call.Callback<Unit> {
    override fun onResult(result: Result<Unit>) {
        if (result is Result.Failure) {
            AppLogger.e("Chat disconnect failed: ${result.value.message}")
        }
    }
}
