/*
 * Finishes the sync activity on a click. It does not dismiss the dialog itself.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity
import dialogs.DialogBuilder

class SyncFinishAction(private val activity: SyncActivity) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        activity.finish()
    }
}
