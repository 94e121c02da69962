/*
 * Updates the repository's shouldAlwaysShowChatFab value and saves the same Boolean to shared
 * preferences, then logs one of two analytics events chosen by the new value.
 */
package app.fragment.hilt

import app.repository.UserDetailsRepository.Companion.saveBoolean
import com.brarovan.mmh.feature.settings.SettingsFragment

internal class ChatFabToggleHandler(private val fragment: SettingsFragment) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        fragment.settingsViewModel.userDetailsRepository.apply {
            // The observable value serves the running app, and the saved preference keeps the
            // choice across restarts.
            shouldAlwaysShowChatFab.value = isEnabled
            sharedPreferences.saveBoolean("shouldAlwaysShowChatFab", isEnabled)
        }

        if (isEnabled) {
            fragment.analyticsTracker.trackEvent("chat_fab_set_for_new_messages", "")
        } else {
            fragment.analyticsTracker.trackEvent("chat_fab_set_show_always", "")
        }
    }
}
