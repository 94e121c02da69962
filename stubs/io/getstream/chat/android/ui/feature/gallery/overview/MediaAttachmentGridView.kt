// Stand-in for Stream Chat UI's media attachment grid (ui-components, not served): only its listener type,
// which app.bridge.SwitchDelegate implements.
package io.getstream.chat.android.ui.feature.gallery.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaAttachmentGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface a_2
}
