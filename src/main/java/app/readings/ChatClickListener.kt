/*
 * Routes a click to one of six handlers picked by the constructor's type, casting owner and arg to
 * the types that handler expects; any type outside 0..4 runs the search-result branch. The casts
 * are unchecked, so a wrong owner or arg for the type fails with ClassCastException when the view
 * is clicked.
 */
package app.readings

import android.view.View
import app.bridge.CallbackHub
import app.util.OwnerHolder
import attachmentpreview.FileAttachmentPreviewAdapter
import chat.ChatFragment
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.messages.MessageListActivity
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView
import messagelist.FiltersFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem as ListItem
import searchresults.SearchResultAdapter
import viewholders.FileAttachmentsViewHolder
import viewholders.LinkAttachmentsViewHolder
import viewholders.TimeFilterMapper

// Shared click listener; [type] selects which handler runs for [owner] and [arg].
class ChatClickListener(
    private val owner: Any,
    private val type: Int,
    private val arg: Any
) : View.OnClickListener {
    public final override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val adapter = owner as ReadingAdapter
                val item = arg as ReadingModel
                // arg must be a CombinedReading; its localId is reported with true, unlike the
                // single-reading case, which passes false.
                adapter.onTagDelete(
                    (item as CombinedReading).localId,
                    true
                )
            }
            1 -> {
                val listener = owner as (Attachment) -> Unit
                val userActor = arg as FileAttachmentPreviewAdapter.ViewHolder
                listener.invoke(userActor.attachment)
            }
            2 -> {
                val fragment = owner as LinkAttachmentView
                val item = arg as LinkAttachmentView.a_2
                val url = fragment.u
                // With no URL on the link view the click is dropped; otherwise the holder's link
                // click listener receives it.
                if (url != null) {
                    ((item as CallbackHub).target as LinkAttachmentsViewHolder).listenerContainer.linkClickListener().onLinkClick(url)
                }
            }
            3 -> {
                val fragment = owner as FiltersFragment
                val item = arg as FileAttachmentsViewHolder
                // Reports the author of the message, not the message itself.
                fragment.userClickListener().onUserClick((item.boundItem() as ListItem.MessageItem).message.user)
            }
            4 -> {
                val fragment = owner as FiltersFragment
                val item = arg as TimeFilterMapper
                fragment.messageClickListener().onMessageClick((item.boundItem() as ListItem.MessageItem).message)
            }
            else -> {
                val adapter = owner as SearchResultAdapter
                val button = arg as SearchResultAdapter.MessageViewHolder
                val listener = adapter.resultClickListener
                // Without a result click listener nothing happens.
                if (listener != null) {
                    val message = button.message
                    val fragment = (listener as OwnerHolder).owner as ChatFragment
                    val vm = fragment.resultClickHandler
                    // A result click handler on the fragment takes precedence and receives no
                    // message. Only when there is none is an intent built from the message's cid
                    // and id and handed to i0.
                    if (vm != null) {
                        vm.onResultClick()
                    } else {
                        val intent = MessageListActivity.a_2.a(fragment.e0(), message.cid, message.id, 8)
                        fragment.i0(intent)
                    }
                }
            }
        }
    }
}
