// Stand-in for a Stream Chat UI gallery option handler (ui-components, not served): the activity and
// the option it handles.
package mediagallery

import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity

class OptionHandler(val activity: AttachmentGalleryActivity, val option: Int)
