package app.fragment.hilt

import androidx.compose.ui.layout.z_2
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.mymojohealth.app.R
import r6.e_2
import r6.*

internal class EnableDebugModeAction(
    private val fragment: HelpCenterFragment,
    private val dialog: e_2,
) : (e_2) -> Unit {
    /**
     * Stores the flag, shows a restart notice, then closes the confirmation dialog passed at
     * construction rather than the callback argument.
     */
    override fun invoke(it: e_2) {
        // apply() writes asynchronously, so the click handler is not blocked by disk I/O.
        fragment.braveMexManager.preferences.edit()
            .putBoolean("mmh-braveMex-is-full-debug-mode-on", true)
            .apply()
        e_2(fragment.requireContext()).apply {
            e_2.c(
                this,
                z_2.e(
                    R.string.help_center_restart_app_dialog_title,
                    this,
                    null,
                    2,
                    R.string.help_center_restart_app_dialog_text
                ),
                null,
                6
            )
            e_2.f(this, R.string.ok_button_text, RestartDialogOkHandler(this))
            show()
        }
        fragment.analyticsTracker.trackEvent("settings_debug_mode_turned_on", "")
        dialog.dismiss()
    }
}
