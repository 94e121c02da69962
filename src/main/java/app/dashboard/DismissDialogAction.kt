/*
 * Function object that dismisses the dialog it was built with, ignoring the dialog passed in.
 */
package app.dashboard

class DismissDialogAction(private val dialog: com.afollestad.materialdialogs.MaterialDialog) : (com.afollestad.materialdialogs.MaterialDialog) -> Unit {
    override fun invoke(it: com.afollestad.materialdialogs.MaterialDialog) {
        dialog.dismiss()
    }
}
