// Stands in for Stream Chat's channel state (not served): whether the newest messages are loaded.
package channel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChannelState {
    val newestReached = MutableStateFlow(false)

    fun newestMessagesReached(): StateFlow<Boolean> = newestReached
}
