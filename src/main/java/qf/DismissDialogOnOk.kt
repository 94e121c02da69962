package qf

/**
 * Closes the dialog captured at construction and ignores the invoke argument.
 */
class DismissDialogOnOk(private val dialog: r6.e_2) : (r6.e_2) -> Unit {
    override fun invoke(converter: r6.e_2) {
        dialog.dismiss()
    }
}
