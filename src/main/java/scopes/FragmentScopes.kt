package scopes

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookups of the hand-written bindings, and which chat screens are showing (read by the push
 * service, which shows no chat notification over an open chat).
 */
object FragmentScopes {
    /** Set while the message screen of a channel is resumed. */
    @JvmStatic
    @Volatile
    var chatScreenVisible: Boolean = false

    /** Set while the channel list is resumed. */
    @JvmStatic
    @Volatile
    var channelScreenVisible: Boolean = false

    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
