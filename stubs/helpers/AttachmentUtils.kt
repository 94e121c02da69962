// Stand-in for Stream Chat UI's attachment helpers (ui-components, not served).
package helpers

import io.getstream.chat.android.models.Attachment

object AttachmentUtils {
    /** An attachment is still uploading while the server has given it no file or image URL. */
    fun isUploading(attachment: Attachment): Boolean = attachment.assetUrl == null && attachment.imageUrl == null
}
