/*
 * Like DismissDialogOnCancel, it ignores its argument and dismisses only the captured dialog.
 */
package qf

class DismissDialogOnOk(private val dialog: com.afollestad.materialdialogs.MaterialDialog) : (com.afollestad.materialdialogs.MaterialDialog) -> Unit {
    override fun invoke(converter: com.afollestad.materialdialogs.MaterialDialog) {
        dialog.dismiss()
    }
}
