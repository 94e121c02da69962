/*
 * Handles the default-reminder switch. On a real change, it stores the new state in the reminder
 * preferences, then either schedules the default reminder in the view model's scope or cancels its
 * pending alarm.
 */
package reminders

import android.app.PendingIntent
import androidx.lifecycle.viewModelScope
import com.brarovan.mmh.feature.notificationsList.NotificationsListFragment
import kotlinx.coroutines.launch

class DefaultReminderToggleHandler(private val fragment: NotificationsListFragment) :
    (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        fragment.notificationsViewModel.apply {
            val standardReminderEnabled =
                reminderPreferences.sharedPreferences.getBoolean("default_reminders_to_test_enabled", false)

            // Comparing with the stored value first means that a callback carrying the state
            // already saved does nothing.
            if (standardReminderEnabled != checked) {
                reminderPreferences.sharedPreferences
                    .edit()
                    .putBoolean("default_reminders_to_test_enabled", checked)
                    .apply()

                if (checked) {
                    // Scheduling is a suspend call, so it runs in viewModelScope and is cancelled
                    // along with the view model.
                    viewModelScope.launch {
                        reminderScheduler.checkLastReadingAndScheduleDefaultReminder()
                    }
                } else {
                    val alarmTools = reminderScheduler.alarmTools
                    // Look up the default reminder's alarm without creating it, and cancel it if it exists
                    val broadcast = PendingIntent.getBroadcast(
                        alarmTools.context,
                        -852,
                        alarmTools.reminderIntent,
                        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                    )
                    // With FLAG_NO_CREATE, the lookup returns null when no matching alarm exists,
                    // so there is nothing to cancel.
                    if (broadcast != null) {
                        alarmTools.alarmManager.cancel(broadcast)
                    }
                }
            }
        }
    }
}
