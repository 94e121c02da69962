package app.fragment.hilt

import com.brarovan.mmh.feature.settings.SettingsFragment
import r6.e_2

/**
 * The Yes button of the log-out confirmation: logs out through the settings view model and keeps
 * the readings, meters and ratio settings stored on the phone.
 */
internal class LogoutDialogAction(private val fragment: SettingsFragment) : (e_2) -> Unit {
    override fun invoke(it: e_2) {
        fragment.settingsViewModel.logout(false)
    }
}
