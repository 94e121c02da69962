/*
 * Hands deletion off to the view model, passing the activity, then dismisses the dialog that
 * offered it.
 */
package app.sync.callbacks

import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import dialogs.DialogBuilder

class DeleteReadingsStartAction(
    private val activity: DeleteReadingsActivity,
    private val dialog: DialogBuilder
) : (DialogBuilder) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") d: DialogBuilder) {
        activity.viewModel.startDeletion(activity)
        dialog.dismiss()
    }
}
