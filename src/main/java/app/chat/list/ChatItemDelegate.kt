package app.chat.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Supplies the view holder used for chat channel rows.
 */
class ChatItemDelegate : no.h_2() {
    override fun a(parentView: RecyclerView): no.a_2 {
        // Every new row gets a ChannelViewHolder bound to the given parent view.
        return ChannelViewHolder(parentView, b().f())
    }
}
