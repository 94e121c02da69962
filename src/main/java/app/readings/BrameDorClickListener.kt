/*
 * Routes a view click to one of nine handlers chosen by the integer type given at construction,
 * with owner and arg cast to the types that handler expects. Types 0 to 7 each match one branch,
 * and every other value falls to the text-message branch. Each branch casts without checking, so
 * an owner or arg that does not match the type throws ClassCastException when the view is clicked,
 * not when the listener is built. The reading branch reports through the adapter's onTagDelete.
 * The other branches forward to fragment, holder or listener callbacks, mostly passing the message
 * bound to a message view holder.
 */
package app.readings

import actions.CancelAction
import actiontypes.DeleteAction
import actiontypes.InfoAction
import actiontypes.LeaveAction
import android.view.View
import app.bridge.CallbackHub
import app.readings.model.MeterType2
import attachmentpreview.MediaAttachmentPreviewAdapter
import attachmentviews.AttachmentClickListener
import attachmentviews.FileAttachmentViewHolder
import channelactions.ChannelActionsDialogFragment
import channelactions.ChannelOptionItem
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.domain.model.SingleReading
import com.brarovan.mmh.feature.bramedor.BrameDorFragment
import extensions.openUrl
import helpers.AttachmentUtils
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import messagelist.FiltersFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem as ListItem
import viewholders.ActionMessageViewHolder
import viewholders.MediaAttachmentsViewHolder
import viewholders.TextMessageViewHolder
import viewholders.TimeFilterMapper

// Shared click listener; [type] selects which handler runs for [owner] and [arg].
class BrameDorClickListener(
    private val owner: Any,
    private val type: Int,
    private val arg: Any
) : View.OnClickListener {
    public final override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val adapter = owner as ReadingAdapter
                val item = arg as ReadingModel
                // The reading must be a SingleReading; its localId goes to onTagDelete with false,
                // the flag this code pairs with single readings.
                val singleReading = item as SingleReading
                adapter.onTagDelete.invoke(singleReading.localId, false)
            }
            1 -> {
                val fragment = owner as BrameDorFragment
                val meterType = arg as MeterType2
                // The URL is resolved and opened first, then the analytics event is logged and
                // navigateBack runs, in that order on every click.
                val url = BrameDorFragment.getBrameDorUrl(meterType, fragment)
                fragment.openUrl(url)
                fragment.analyticsTracker.logEventValue("trade_up", "Learn more clicked: " + meterType.label)
                fragment.navigateBack()
            }
            2 -> {
                val fragment = owner as ChannelActionsDialogFragment
                val item = arg as ChannelOptionItem
                val holder = fragment.channelActionListener
                // Without a channel action listener no action is dispatched, but j0 below still
                // runs.
                if (holder != null) {
                    val listener = (holder as CallbackHub).target as ChannelListView
                    val channel = item.channelAction
                    // Only InfoAction, LeaveAction and DeleteAction are dispatched, each to its
                    // own listener on the channel list view; any other action type is skipped.
                    if (channel is InfoAction) {
                        listener.x.a(channel.D0())
                    } else if (channel is LeaveAction) {
                        listener.y.a(channel.D0())
                    } else if (channel is DeleteAction) {
                        listener.w.`getListenerContainer$stream_chat_android_ui_components_release`().b().a(channel.D0())
                    }
                }
                fragment.j0()
            }
            3 -> {
                val listener = owner as (Attachment) -> Unit
                val userActor = arg as MediaAttachmentPreviewAdapter.ViewHolder
                listener.invoke(userActor.attachment)
            }
            4 -> {
                val fragment = owner as FileAttachmentViewHolder
                val item = arg as AttachmentClickListener
                val currentUrl = fragment.attachment
                // The click goes through only when the attachment is non-null and not uploading; a
                // click on an uploading attachment is ignored.
                if (currentUrl == null || !AttachmentUtils.isUploading(currentUrl )) {
                    val newUrl = fragment.attachment
                    if (newUrl != null) {
                        item.onAttachmentClick(newUrl)
                    }
                }
            }
            5 -> {
                val fragment = owner as FiltersFragment
                val itemModel = arg as MediaAttachmentsViewHolder
                fragment.messageClickListener().onMessageClick((itemModel.boundItem() as ListItem.MessageItem).message)
            }
            6 -> {
                val fragment = owner as FiltersFragment
                val weekDayItem = arg as ActionMessageViewHolder
                // Wraps the bound message in a CancelAction, so this button always reports
                // cancellation for that message.
                fragment.actionClickListener().onActionClick(CancelAction((weekDayItem.boundItem() as ListItem.MessageItem).message))
            }
            7 -> {
                val fragment = owner as FiltersFragment
                val frequencyItem = arg as TimeFilterMapper
                fragment.userClickListener().onUserClick((frequencyItem.boundItem() as ListItem.MessageItem).message.user)
            }
            else -> {
                // Reached for any type outside 0..7, for example 8 or -1.
                val fragment = owner as FiltersFragment
                val weekDayItem = arg as TextMessageViewHolder
                fragment.messageClickListener().onMessageClick((weekDayItem.boundItem() as ListItem.MessageItem).message)
            }
        }
    }
}
