// Stand-in for the chat SDK's composer binding (its ui-components, not served): the composer view's
// send button sends through the composer view model.
package composer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import messages.ComposerViewModel

object MessageComposerViewModelBinding {
    @JvmStatic
    fun bind(viewModel: ComposerViewModel, view: MessageComposerView, lifecycleOwner: LifecycleOwner) {
        view.setSendMessageListener(viewModel::sendMessage)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) view.setSendMessageListener(null)
        })
    }
}
