/*
 * Sets the sync activity's result to cancelled before finishing it, so the result is in place when
 * it closes.
 */
package app.sync.callbacks

import android.app.Activity

import com.brarovan.mmh.feature.sync.SyncActivity

class CancelAndFinishAction(private val activity: SyncActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
