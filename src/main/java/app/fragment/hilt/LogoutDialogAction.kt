package app.fragment.hilt

import com.brarovan.mmh.feature.settings.SettingsFragment
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The Yes button of the log-out confirmation: logs out through the settings view model and keeps
 * the readings, meters and ratio settings stored on the phone.
 */
internal class LogoutDialogAction(private val fragment: SettingsFragment) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        fragment.settingsViewModel.logout(false)
    }
}
