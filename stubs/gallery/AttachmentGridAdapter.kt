// Stand-in for Stream Chat UI's media grid (ui-components, not served): a cell holder that reports the
// clicked position to its handler.
package gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AttachmentGridAdapter {
    class ViewHolder(view: View, private val mediaClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        fun onMediaClick(position: Int) = mediaClickListener(position)
    }
}
