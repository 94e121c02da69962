package app.ui.chip

import android.widget.CompoundButton
import androidx.compose.ui.layout.z_2
import app.fragment.hilt.EnableDebugModeAction
import app.fragment.hilt.HelpCenterBraveMexRefresher
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.mymojohealth.app.R
import r6.e_2
import r6.*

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
                    e_2(fragment.requireContext()).apply {
                        e_2.c(
                            this,
                            z_2.e(
                                R.string.help_center_debug_mode_dialog_title,
                                this,
                                null,
                                2,
                                R.string.help_center_debug_mode_dialog_text
                            ),
                            null,
                            6
                        )
                        e_2.f(this, R.string.ok_button_text, EnableDebugModeAction(fragment, this))
                        e_2.d(this, R.string.cancel_button_text, HelpCenterBraveMexRefresher(fragment), 2)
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
