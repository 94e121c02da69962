package app.notifications

import android.content.SharedPreferences

/**
 * The reminder settings in the app's preferences; [onChange] runs on every change of them while
 * [listener] is registered.
 */
class ReminderPreferences(val sharedPreferences: SharedPreferences) {

    var onChange: () -> Unit = {}

    // Kept in a field: SharedPreferences holds its listeners only weakly.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> onChange() }

    /**
     * Whether reminders are sent as local notifications; they are off until the user turns them on.
     */
    fun isLocalNotificationsEnabled(): Boolean =
        sharedPreferences.getBoolean("send_reminders_as_local_notifications_enabled", false)
}
