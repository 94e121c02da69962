package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import r6.e_2

class FinishAndDismissDialog(
    private val dialog: e_2,
    private val activity: SyncActivity,
) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        // Finishes the activity before dismissing the captured dialog; the argument is ignored.
        activity.finish()
        dialog.dismiss()
    }
}
