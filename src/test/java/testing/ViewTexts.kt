package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.robolectric.shadows.ShadowDialog

/** The texts of the text views in a view tree, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the text view (a dialog's button, say) that shows [text] in a view tree. */
fun click(view: View, text: String): Boolean = when (view) {
    is TextView -> view.text.toString().equals(text, ignoreCase = true) && view.performClick()
    is ViewGroup -> (0 until view.childCount).any { click(view.getChildAt(it), text) }
    else -> false
}

/** Answers the latest dialog with its positive button. */
fun confirmDialog() {
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
}
