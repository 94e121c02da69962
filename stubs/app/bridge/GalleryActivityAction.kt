// Stand-in for a Stream Chat UI gallery callback (ui-components, not served) that R8 merged under this
// name: it holds the gallery activity it acts on.
package app.bridge

import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity

class GalleryActivityAction(val activity: AttachmentGalleryActivity)
