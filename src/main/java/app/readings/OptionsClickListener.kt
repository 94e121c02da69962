/*
 * Dispatches a click to one of eight handlers selected by the constructor's type, casting owner
 * and arg for that branch; types other than 0..6 reach the message-option branch. Most branches
 * forward the message bound to a view holder to a FiltersFragment listener. The others reach the
 * reading adapter, a notification-permission snackbar handler, a gallery click or the options
 * dialog. An owner or arg that does not match the type throws ClassCastException at click time.
 */
package app.readings

import actions.ConfirmAction
import android.app.Activity
import android.view.View
import app.bridge.SwitchDelegate
import app.util.OwnerHolder
import attachmentpreview.AttachmentGalleryAdapter
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import io.getstream.android.push.permissions.snackbar.SnackbarNotificationPermissionHandler
import io.getstream.chat.android.ui.feature.messages.list.options.message.internal.MessageOptionsView
import messageactions.MessageAction
import messagelist.FiltersFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem as ListItem
import messageoptions.MessageOptionItem
import messageoptions.MessageOptionsDialogFragment
import viewholders.ActionMessageViewHolder
import viewholders.FileAttachmentsViewHolder
import viewholders.LinkAttachmentsViewHolder
import viewholders.TextMessageViewHolder

// Shared click listener; [type] selects which handler runs for [owner] and [arg].
class OptionsClickListener(
    private val owner: Any,
    private val type: Int,
    private val arg: Any
) : View.OnClickListener {
    public final override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val adapter = owner as ReadingAdapter
                val item = arg as ReadingModel
                // Reports the localId of the combined reading's first component, with false,
                // rather than the combined reading's own localId.
                adapter.onTagDelete((item as CombinedReading).first.localId, false)
            }
            1 -> {
                val handler = owner as SnackbarNotificationPermissionHandler
                val activity = arg as Activity
                // The clicked view is passed along with the activity.
                SnackbarNotificationPermissionHandler.a(handler, activity, view)
            }
            2 -> {
                val listener = owner as AttachmentGalleryAdapter.ViewHolder
                val attachment = arg as io.getstream.chat.android.models.Attachment
                listener.onAttachmentClick.invoke(attachment)
            }
            3 -> {
                val adapter = owner as FileAttachmentsViewHolder
                val fragment = arg as FiltersFragment
                // Only the message's first attachment is reported; a message with no attachments
                // produces no click.
                val newAttachment = (adapter.boundItem() as ListItem.MessageItem).message.attachments.firstOrNull()
                if (newAttachment != null) {
                   fragment.attachmentClickListener().onAttachmentClick((adapter.boundItem() as ListItem.MessageItem).message, newAttachment)
                }
            }
            4 -> {
                val fragment = owner as FiltersFragment
                val adapter = arg as ActionMessageViewHolder
                // Wraps the message in a ConfirmAction; the cancel counterpart is type 6 of
                // BrameDorClickListener.
                fragment.actionClickListener().onActionClick(ConfirmAction((adapter.boundItem() as ListItem.MessageItem).message))
            }
            5 -> {
                val adapter = owner as FiltersFragment
                val dataset = arg as LinkAttachmentsViewHolder
                adapter.userClickListener().onUserClick((dataset.boundItem() as ListItem.MessageItem).message.user)
            }
            6 -> {
                val adapter = owner as FiltersFragment
                val weekDayItem = arg as TextMessageViewHolder
                adapter.messageClickListener().onMessageClick((weekDayItem.boundItem() as ListItem.MessageItem).message)
            }
            else -> {
                val adapter = owner as MessageOptionsView
                val messageOptionItem = arg as MessageOptionItem
                val listener = adapter.u
                // With no listener on the options view nothing runs, including k0.
                if (listener != null) {
                    val fragment = (listener as SwitchDelegate).target as MessageOptionsDialogFragment
                    val message = messageOptionItem.messageAction
                    val onChangeThreadListener = fragment.optionClickHandler
                    // The handler's owner is invoked as a function that takes the MessageAction.
                    // When there is no handler the action is dropped, but k0(false, false) still
                    // runs.
                    if (onChangeThreadListener != null) {
                        (onChangeThreadListener as OwnerHolder).owner.let {
                            (it as (MessageAction) -> Unit).invoke(message)
                        }
                    }
                    fragment.k0(false, false)
                }
            }
        }
    }
}
