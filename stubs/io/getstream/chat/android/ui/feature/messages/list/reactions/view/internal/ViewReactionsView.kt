// Stand-in for Stream Chat UI's reactions view (stream-chat-android-ui-components, not served): only the view
// type that the decompiled bindings under src/main/java/app/chat/view hold.
package io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ViewReactionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Told of a reaction tapped in the view, if set. */
    var h1: reactions.ReactionFilterListener? = null
}
