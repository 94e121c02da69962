// Stand-in for Stream Chat UI's message list header (ui-components, not served): the view and its
// listener type, whose single callback the click dispatchers call.
package io.getstream.chat.android.ui.feature.messages.header

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MessageListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface b_2 {
        fun a()
    }
}
