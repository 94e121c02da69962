package app.chat.list

import androidx.lifecycle.viewModelScope
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber

/**
 * Connect to the chat client. If the connection fails, the error is logged and another
 * attempt is scheduled unless five retries have already been made.
 */
suspend fun connectChat(model: ChatViewModel) {
    // A successful connect sets the retry count back to zero.
    model.streamChatHelper.connectUser(
        onConnected = { },
        onSuccess = {
            // Reset the retry count
            model.retryCount = 0
        },
        onError = { t ->
            Timber.e(t)
            if (model.retryCount != 5) {
                // The retry is launched in viewModelScope, so it is cancelled when the view model
                // is cleared.
                model.viewModelScope.plus(Dispatchers.IO).launch {
                    retryConnectingToChat(model)
                }
            }
        }
    )
}
