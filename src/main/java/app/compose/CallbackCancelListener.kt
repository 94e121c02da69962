/*
 * Wraps a no-argument callback as a dialog cancel listener; the cancelled dialog is ignored.
 */
package app.compose

import android.content.DialogInterface

internal class CallbackCancelListener(
    private val onCancelled: () -> Unit
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        onCancelled()
    }
}
