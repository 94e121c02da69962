// Stand-in for Stream Chat UI's message list screen (stream-chat-android-ui-components, not served): the
// screen whose view model keeps the message that was last opened from its list.
package messages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import chatevents.MessageEvent
import io.getstream.chat.android.models.Message
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MessageFragment : Fragment() {
    class EventsViewModel : ViewModel() {
        private val _openedMessage = MutableStateFlow<Message?>(null)
        val openedMessage: StateFlow<Message?> = _openedMessage.asStateFlow()

        fun onEvent(event: MessageEvent) {
            _openedMessage.value = event.message
        }
    }

    fun viewModel(): EventsViewModel = ViewModelProvider(this)[EventsViewModel::class.java]
}
