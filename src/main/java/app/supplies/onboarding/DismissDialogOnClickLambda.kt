package app.supplies.onboarding

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Dismisses the captured dialog when invoked.
 */
class DismissDialogOnClickLambda(val dialog: MaterialDialog) : (MaterialDialog) -> Unit {
    /**
     * Dismisses the captured dialog, not the one passed to invoke.
     */
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
    }
}
