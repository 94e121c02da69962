package app.sync.callbacks

import com.brarovan.mmh.feature.sync.SyncActivity

import r6.e_2

class FinishActivityAction(private val activity: SyncActivity) : (e_2) -> Unit {
    /**
     * Ignores the dialog argument and only finishes the activity.
     */
    override fun invoke(it: e_2) = activity.finish()
}
