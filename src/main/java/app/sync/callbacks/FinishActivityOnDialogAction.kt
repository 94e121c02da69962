package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import r6.e_2

class FinishActivityOnDialogAction(private val activity: SyncActivity) : (e_2) -> Unit {
    /**
     * Only finishes the activity; the dialog argument is not touched.
     */
    override fun invoke(it: e_2) {
        activity.finish()
    }
}
