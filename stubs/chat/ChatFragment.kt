// Stand-in for Stream Chat UI's channel list screen (stream-chat-android-ui-components, not served): the
// channel list with the search result list over it, hidden until a search runs; binding is null while the
// fragment has no view.
package chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView

class ChatFragment : Fragment() {
    class Binding(val root: FrameLayout, val channelListView: ChannelListView, val searchResultListView: SearchResultListView)

    var binding: Binding? = null

    /** Takes a tapped search result in place of opening the message list, when set. */
    fun interface ResultClickHandler {
        fun onResultClick()
    }

    var resultClickHandler: ResultClickHandler? = null

    fun e0(): Context = requireContext()

    fun i0(intent: Intent) = startActivity(intent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val searchResultListView = SearchResultListView(context).apply { visibility = View.GONE }
        val created = Binding(FrameLayout(context), ChannelListView(context), searchResultListView)
        created.root.addView(created.channelListView)
        created.root.addView(searchResultListView)
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
