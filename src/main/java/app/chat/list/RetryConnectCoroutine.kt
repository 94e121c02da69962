/*
 * Makes one delayed reconnect attempt, and connectChat's error callback launches it again while
 * retryCount is not five.
 */
package app.chat.list

import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun retryConnectingToChat(model: ChatViewModel) {
    // Wait three minutes before the next attempt
    delay(180000L)
    withContext(Dispatchers.IO) {
        connectChat(model)
    }
    model.retryCount++
}
