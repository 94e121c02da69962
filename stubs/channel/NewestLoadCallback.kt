// Stands in for Stream Chat UI's callback of a newest-messages load (not served): on success it marks the newest messages reached and runs the action.
package channel

import io.getstream.chat.android.models.Channel
import io.getstream.result.Result
import io.getstream.result.call.Call
import messages.MessageListController

class NewestLoadCallback(
    private val action: () -> Unit,
    private val kind: Int,
    private val controller: MessageListController,
) : Call.Callback<Channel> {
    override fun onResult(result: Result<Channel>) {
        if (result is Result.Success) {
            controller.stateHolder.channelState.value?.newestReached?.value = true
            action()
        }
    }
}
