package app.fragment.hilt

import app.repository.UserDetailsRepository
import com.brarovan.mmh.feature.settings.SettingsFragment

internal class ChatNotificationsToggleHandler(private val fragment: SettingsFragment)
    :
    (Boolean) -> Unit {
    /**
     * Persists the choice first. Notification permission is requested only when chat notifications
     * are switched on, never when turned off.
     */
    override fun invoke(isEnabled: Boolean) {
        UserDetailsRepository.saveBoolean(
            fragment.settingsViewModel.userDetailsRepository.preferences,
            "chatPushNotificationsAreEnabled",
            isEnabled
        )
        if (isEnabled) {
            fragment.remindersPermissionsManager.requestNotificationPermission(false)
            fragment.analyticsTracker.trackEvent("chat_notifications_enabled", "")
        } else {
            fragment.analyticsTracker.trackEvent("chat_notifications_disabled", "")
        }
    }
}
