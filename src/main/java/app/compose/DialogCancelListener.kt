/*
 * Forwards a dialog cancel event, with the dialog, to a function that takes it.
 */
package app.compose

import android.content.DialogInterface

internal class DialogCancelListener(
    private val onCancel: (DialogInterface?) -> Unit
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        onCancel.invoke(di)
    }
}
