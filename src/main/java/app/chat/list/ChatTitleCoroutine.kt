/*
 * Writes each title the view model emits into the sheet's title view, collecting only while the
 * fragment is resumed and starting again on each resume.
 */
package app.chat.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brarovan.mmh.feature.chat.ui.ChatBottomSheetFragment
import com.brarovan.mmh.feature.chat.ui.ChatViewModel

suspend fun collectChatTitle(fragment: ChatBottomSheetFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val chatViewModel: ChatViewModel = fragment.viewModel
        chatViewModel.title.collect {
            fragment.binding!!.titleView.text = it
        }
    }
}
