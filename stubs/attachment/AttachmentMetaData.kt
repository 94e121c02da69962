// Stands in for Stream Chat UI's AttachmentMetaData (not served): a picked file or content uri with its title, mime type, type and size.
package attachment

import android.net.Uri
import java.io.File

class AttachmentMetaData(
    val uri: Uri? = null,
    val file: File? = null,
    val type: String? = null,
    val mimeType: String? = null,
    val title: String? = null,
    val size: Long = 0L,
)
