/*
 * When called, closes the dialog held from construction; the dialog argument is not used.
 */
package app.fragment.hilt

import com.afollestad.materialdialogs.MaterialDialog

internal class ErrorDialogDismissHandler(private val dialog: MaterialDialog) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
    }
}
