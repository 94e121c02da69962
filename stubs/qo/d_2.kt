// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.SectionClickHandler names it): the gallery dialog's listener, holding the
// activity and the dialog it serves.
package qo

import androidx.fragment.app.DialogFragment
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity

class d_2(val activity: AttachmentGalleryActivity, val dialog: DialogFragment)
