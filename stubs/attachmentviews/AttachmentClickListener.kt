// Stand-in for Stream Chat UI's attachment click listener (ui-components, not served).
package attachmentviews

import io.getstream.chat.android.models.Attachment

fun interface AttachmentClickListener {
    fun onAttachmentClick(attachment: Attachment)
}
