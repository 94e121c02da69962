// Stand-in for Stream Chat UI's selected attachments section (ui-components, not served): a row holder
// with its attachment and the handler that removes it.
package attachments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Attachment

class AttachmentSection {
    class ItemViewHolder(view: View, val onRemove: (Attachment) -> Unit) : RecyclerView.ViewHolder(view) {
        lateinit var attachment: Attachment
    }
}
