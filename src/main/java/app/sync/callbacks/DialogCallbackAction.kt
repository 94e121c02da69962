/*
 * Adapts a no-argument callback into a dialog click handler and ignores the dialog.
 */
package app.sync.callbacks

import dialogs.DialogBuilder

class DialogCallbackAction(private val callback: () -> Unit) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        callback()
    }
}
