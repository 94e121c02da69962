/*
 * Dialog callback that dismisses the dialog held from construction and ignores the dialog passed
 * to invoke.
 */
package app.main.state

import com.afollestad.materialdialogs.MaterialDialog

class DismissConfirmDialogAction(
    private val dialog: MaterialDialog,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
    }
}
