// Stand-in for Stream Chat UI's channel list header (ui-components, not served): only its listener type,
// which the merged click dispatchers implement.
package io.getstream.chat.android.ui.feature.channels.header

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ChannelListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface a_2
}
