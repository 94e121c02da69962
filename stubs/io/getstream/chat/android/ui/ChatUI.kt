// Stand-in for Stream Chat UI's ChatUI (stream-chat-android-ui-components, not served without its
// ui-common module): the formatters that the channel and message views use.
package io.getstream.chat.android.ui

import io.getstream.chat.android.ui.common.helper.ChannelNameFormatter
import io.getstream.chat.android.ui.common.helper.DateFormatter

object ChatUI {
    var channelNameFormatter: ChannelNameFormatter = ChannelNameFormatter.defaultFormatter()
    var dateFormatter: DateFormatter = DateFormatter.defaultFormatter()
}
