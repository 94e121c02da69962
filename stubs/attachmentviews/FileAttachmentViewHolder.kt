// Stand-in for Stream Chat UI's file attachment row (ui-components, not served): the attachment it shows, once bound.
package attachmentviews

import io.getstream.chat.android.models.Attachment

class FileAttachmentViewHolder {
    var attachment: Attachment? = null
}
