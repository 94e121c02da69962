// Stand-in for Stream Chat UI's search result list (stream-chat-android-ui-components, not served): the view
// that the channel list screen shows in place of the channel list while a search query is entered.
package io.getstream.chat.android.ui.feature.search.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SearchResultListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
