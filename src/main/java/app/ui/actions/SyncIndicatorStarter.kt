/*
 * Shows the toolbar's sync indicator: the icon view gets the toolbar's drawable, which is then
 * started if present, and the info text is set from the string resource given at construction and
 * made visible.
 */
package app.ui.actions

import android.view.View
import androidx.annotation.StringRes
import app.binding2.ToolbarBinding
import com.brarovan.mmh.common.view.SyncIndicatingToolbar

class SyncIndicatorStarter(
    val toolbar: SyncIndicatingToolbar,
    @param:StringRes val textResId: Int,
) : (ToolbarBinding) -> Unit {

    override fun invoke(ui: ToolbarBinding) {
        ui.progressBarIndicator.visibility = View.VISIBLE
        ui.progressBarIndicator.setImageDrawable(toolbar.drawableOf())
        toolbar.drawableOf()?.start()
        ui.syncInfoTv.text = ui.syncInfoTv.context.getString(textResId)
        ui.syncInfoTv.visibility = View.VISIBLE
    }
}
