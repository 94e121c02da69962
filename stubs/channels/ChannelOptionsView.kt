// Stand-in for Stream Chat UI's channel options view (ui-components, not served): the view for one
// channel, with the listener told of the channel's selection and the one told of the chosen option.
package channels

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.getstream.chat.android.models.Channel

class ChannelOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface ChannelListener {
        fun onChannelSelected(channel: Channel)
    }

    fun interface MenuListener {
        fun onChannelAction(view: ChannelOptionsView, index: Int, action: Any?, extra: Any?)
    }

    lateinit var channel: Channel
    lateinit var channelListener: ChannelListener
    lateinit var menuListener: MenuListener
    var selectedIndex = 0

    fun currentIndex(): Int = selectedIndex
}
