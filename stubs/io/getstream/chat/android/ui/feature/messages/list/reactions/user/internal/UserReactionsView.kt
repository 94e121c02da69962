// Stand-in for Stream Chat UI's user reactions view (ui-components, not served): the view and the
// listener [w] that a tapped reaction row is handed to.
package io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class UserReactionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var w: Any? = null
}
