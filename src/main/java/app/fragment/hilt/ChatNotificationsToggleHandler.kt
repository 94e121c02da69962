/*
 * Saves the chat push notification toggle under the "chatPushNotificationsAreEnabled" key, then
 * logs an analytics event for the new state.
 */
package app.fragment.hilt

import app.repository.UserDetailsRepository.Companion.saveBoolean
import com.brarovan.mmh.feature.settings.SettingsFragment

internal class ChatNotificationsToggleHandler(private val fragment: SettingsFragment)
    :
    (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        fragment.settingsViewModel.userDetailsRepository.sharedPreferences.saveBoolean(
            "chatPushNotificationsAreEnabled",
            isEnabled
        )
        if (isEnabled) {
            // Permission is requested only when the toggle is turned on; turning it off just saves
            // false and logs.
            fragment.navigator.requestNotificationPermission(false)
            fragment.analyticsTracker.trackEvent("chat_notifications_enabled", "")
        } else {
            fragment.analyticsTracker.trackEvent("chat_notifications_disabled", "")
        }
    }
}
