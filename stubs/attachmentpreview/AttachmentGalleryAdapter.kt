// Stand-in for Stream Chat UI's attachment gallery list (ui-components, not served): a row hands a tapped attachment to onAttachmentClick.
package attachmentpreview

import io.getstream.chat.android.models.Attachment

class AttachmentGalleryAdapter {
    class ViewHolder(val onAttachmentClick: (Attachment) -> Unit)
}
