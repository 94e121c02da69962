package app.ui.chip

import android.widget.CompoundButton
import app.fragment.hilt.EnableDebugModeAction
import app.fragment.hilt.HelpCenterBraveMexRefresher
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.mymojohealth.app.R
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Checked-change listener whose [kind] selects the action on [target]. Kind 3 is the help center's
 * debug-mode switch: switching it on asks first (cancel puts the switch back to the stored flag),
 * switching it off clears the flag.
 */
class CheckedChangeRouter(val kind: Int, val target: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            3 -> {
                val fragment = target as HelpCenterFragment
                val braveMexManager = fragment.braveMexManager
                if (isChecked == braveMexManager.isFullDebugModeOn()) return
                if (isChecked) {
                    MaterialDialog(fragment.requireContext()).apply {
                        title(R.string.help_center_debug_mode_dialog_title)
                        message(R.string.help_center_debug_mode_dialog_text)
                        positiveButton(R.string.ok_button_text, click = EnableDebugModeAction(fragment, this))
                        negativeButton(R.string.cancel_button_text, click = HelpCenterBraveMexRefresher(fragment))
                        cancelable(false)
                        show()
                    }
                } else {
                    braveMexManager.preferences.edit()
                        .putBoolean("mmh-braveMex-is-full-debug-mode-on", false)
                        .apply()
                }
            }
        }
    }
}
