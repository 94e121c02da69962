package extensions

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens the URL in the app that handles it, usually the browser. Throws
 * ActivityNotFoundException when there is none.
 */
fun Fragment.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
