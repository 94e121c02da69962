// Stand-in for Stream Chat UI's media attachment preview list (ui-components, not served): a row holds its attachment.
package attachmentpreview

import io.getstream.chat.android.models.Attachment

class MediaAttachmentPreviewAdapter {
    class ViewHolder(val attachment: Attachment)
}
