// Stand-in for Stream Chat UI's reaction picker view (stream-chat-android-ui-components, not served): the view
// type whose reaction clicks the merged dispatchers hand to its listener.
package io.getstream.chat.android.ui.feature.messages.list.reactions.edit.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class EditReactionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Told of a reaction tapped in the view, if set. */
    var h1: reactions.ReactionFilterListener? = null
}
