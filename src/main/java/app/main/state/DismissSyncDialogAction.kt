package app.main.state

import r6.e_2

/**
 * Ignores the invoke argument and dismisses the dialog given at construction.
 */
class DismissSyncDialogAction(
    private val dialog: e_2,
) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        dialog.dismiss()
    }
}
