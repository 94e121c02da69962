// Joins androidx.compose.ui.layout.z_2 (R8 outline) to MaterialDialog.title: e sets the title and hands back the message id.
package androidx.compose.ui.layout

import com.afollestad.materialdialogs.MaterialDialog

object z_2 {
    @JvmStatic
    fun e(titleRes: Int, dialog: MaterialDialog, title: String?, mask: Int, messageRes: Int): Int {
        dialog.title(titleRes, title)
        return messageRes
    }
}
