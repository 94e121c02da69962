// Stand-in for Stream Chat UI's attachments list (ui-components, not served): a row holder with its
// attachment and the click handler it is handed to.
package attachments

import io.getstream.chat.android.models.Attachment

class AttachmentsAdapter {
    class AttachmentActionHolder(val attachment: Attachment, val onAttachmentClick: (Attachment) -> Unit)
}
