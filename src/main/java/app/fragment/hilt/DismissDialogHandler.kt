package app.fragment.hilt

import r6.e_2

/**
 * Closes the dialog captured at construction; the callback argument is ignored.
 */
internal class DismissDialogHandler(private val dialog: e_2) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        dialog.dismiss()
    }
}
