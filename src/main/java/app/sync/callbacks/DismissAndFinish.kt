package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import r6.e_2

class DismissAndFinish(
    private val dialog: e_2,
    private val activity: SyncActivity,
) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        // Dismisses the captured dialog, not the argument, then finishes the activity.
        dialog.dismiss()
        activity.finish()
    }
}
