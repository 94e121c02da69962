package app.dialog

import android.content.DialogInterface
import androidx.activity.e0_2
import dialogs.DialogBuilder

/**
 * Hands the dialog's dismiss target and the dialog itself on when the dialog is dismissed.
 */
class DialogDismissListener(
    val host: DialogBuilder,
) : DialogInterface.OnDismissListener {
    /** From interface DialogInterface.OnDismissListener. */
    override fun onDismiss(dialog: DialogInterface?) {
        // Runs on every dismissal, however it was triggered; the dialog argument is not used.
        e0_2.J(host.dismissTarget, host)
    }
}
