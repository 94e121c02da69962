// Stand-in for Stream Chat UI's attachment gallery (ui-components, not served): the activity with the
// attachments it pages through ([d0], one a page of [binding]'s pager) and its save-media handler [f0];
// the adapter's attachments, and the preview that a tap prepares (an image decoded from its URL, a
// video handed to a player) behind a status view.
package io.getstream.chat.android.ui.feature.gallery

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import io.getstream.chat.android.models.Attachment
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class AttachmentGalleryActivity : AppCompatActivity() {
    /** An attachment shown, and whether the current user sent it. */
    class Item(val isMine: Boolean)

    class Binding(
        val galleryViewPager: ViewPager2,
        val statusText: TextView = TextView(galleryViewPager.context),
        val statusView: View = statusText,
        val closeButton: ImageView = ImageView(galleryViewPager.context),
    )

    class Adapter(val attachments: MutableList<Attachment> = mutableListOf())

    val d0: MutableList<Item> = mutableListOf()
    lateinit var binding: Binding
    var f0: Any? = null
    val adapter = Adapter()
    var previewJob: Job? = null
    var preview: Bitmap? = null

    fun hidePreview() {
        binding.statusView.visibility = View.GONE
    }

    fun showPreviewError() {
        Toast.makeText(this, "The preview could not be loaded", Toast.LENGTH_SHORT).show()
    }

    suspend fun loadImagePreview(imageUrl: String, attachment: Attachment) {
        val bitmap = runCatching { URL(imageUrl).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
        withContext(Dispatchers.Main) {
            preview = bitmap
            if (bitmap == null) showPreviewError()
            hidePreview()
        }
    }

    fun loadVideoPreview(attachment: Attachment) {
        val url = attachment.assetUrl
        if (url == null) {
            showPreviewError()
        } else {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"))
        }
        hidePreview()
    }
}
