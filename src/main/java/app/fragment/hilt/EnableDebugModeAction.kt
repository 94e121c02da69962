/*
 * Runs when the dialog button is pressed: turns on full debug mode, shows a restart notice, logs
 * an analytics event, then closes the dialog passed in at construction.
 */
package app.fragment.hilt

import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.mymojohealth.app.R
import com.afollestad.materialdialogs.MaterialDialog

internal class EnableDebugModeAction(
    private val fragment: HelpCenterFragment,
    private val dialog: MaterialDialog,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // apply() changes the in-memory preferences at once and writes them to disk in the
        // background.
        fragment.braveMexManager.preferences.edit()
            .putBoolean("mmh-braveMex-is-full-debug-mode-on", true)
            .apply()
        MaterialDialog(fragment.requireContext()).apply {
            title(R.string.help_center_restart_app_dialog_title)
            message(R.string.help_center_restart_app_dialog_text)
            // The OK handler gets this new dialog, so pressing OK closes only the restart notice.
            positiveButton(R.string.ok_button_text, click = RestartDialogOkHandler(this))
            show()
        }
        fragment.analyticsTracker.trackEvent("settings_debug_mode_turned_on", "")
        dialog.dismiss()
    }
}
