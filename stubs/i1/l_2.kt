// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): a header listener holding the fragment [u] it serves.
package i1

import io.getstream.chat.android.ui.feature.channels.header.ChannelListHeaderView

class l_2(val u: Any) : ChannelListHeaderView.a_2
