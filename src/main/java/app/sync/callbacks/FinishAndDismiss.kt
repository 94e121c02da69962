package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import r6.e_2

class FinishAndDismiss(
    private val dialog: e_2, private val activity: SyncActivity,
) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        // Finishes first, then dismisses the captured dialog, and ignores the argument.
        activity.finish()
        dialog.dismiss()
    }
}
