// Stand-in for Stream Chat UI's search result list adapter (ui-components, not served): a row holds its found
// message; a tapped row goes to resultClickListener, null until one is set.
package searchresults

import io.getstream.chat.android.models.Message

class SearchResultAdapter {
    class MessageViewHolder(val message: Message)

    var resultClickListener: Any? = null
}
