// Stand-in for Stream Chat UI's attachment gallery (ui-components, not served): the activity with the
// attachments it pages through ([d0], one a page of [binding]'s pager) and its save-media handler [f0].
package io.getstream.chat.android.ui.feature.gallery

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

class AttachmentGalleryActivity : AppCompatActivity() {
    /** An attachment shown, and whether the current user sent it. */
    class Item(val isMine: Boolean)

    class Binding(val galleryViewPager: ViewPager2)

    val d0: MutableList<Item> = mutableListOf()
    lateinit var binding: Binding
    var f0: Any? = null
}
