// Stand-in for Stream Chat UI's file attachment preview list (ui-components, not served): a row holds its attachment.
package attachmentpreview

import io.getstream.chat.android.models.Attachment

class FileAttachmentPreviewAdapter {
    class ViewHolder(val attachment: Attachment)
}
