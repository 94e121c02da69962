/*
 * Besides stopping the drawable when one exists, it also hides the logo and the linear progress
 * bar, and resets the hidden info text to the syncing-in-progress string; the starter overwrites
 * that text whenever it shows it again.
 */
package app.ui.actions

import android.view.View
import app.binding2.ToolbarBinding
import com.brarovan.mmh.common.view.SyncIndicatingToolbar
import com.mymojohealth.app.R

class SyncIndicatorStopper(
    val toolbar: SyncIndicatingToolbar,
) : (ToolbarBinding) -> Unit {
    /** Stops the sync animation and hides the sync indicator views on the toolbar. */
    override fun invoke(ui: ToolbarBinding) {
        toolbar.drawableOf()?.stop()
        ui.logoIv.visibility = View.GONE
        ui.progressBarIndicator.visibility = View.GONE
        ui.syncInfoTv.visibility = View.GONE
        ui.linearProgressIndicator.visibility = View.GONE
        ui.syncInfoTv.text = toolbar.context.getString(R.string.syncing_in_progress)
    }
}
