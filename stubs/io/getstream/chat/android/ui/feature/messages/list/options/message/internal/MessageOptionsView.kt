// Stand-in for Stream Chat UI's message options view (ui-components, not served): only its reaction
// listener, which app.bridge.SwitchDelegate implements, and [u], the one it was handed.
package io.getstream.chat.android.ui.feature.messages.list.options.message.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.getstream.chat.android.models.Message

class MessageOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** A reaction of [reactionType] picked for [message]. */
    interface a_2 {
        fun e(message: Message, reactionType: String)
    }

    var u: a_2? = null
}
