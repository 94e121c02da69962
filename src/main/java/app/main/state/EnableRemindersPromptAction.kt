/*
 * Dialog callback that turns local notifications on and updates the reminder preferences. When the
 * "default_reminders_to_test_enabled" flag is still false, it sets the flag and launches
 * scheduling of the default reminder. In both branches it records that the prompt was shown, and
 * finally it asks the permissions manager to show its rationale.
 */
package app.main.state

import androidx.lifecycle.viewModelScope
import com.brarovan.mmh.feature.main.MainActivity
import kotlinx.coroutines.launch
import com.afollestad.materialdialogs.MaterialDialog
import reminders.ScheduleDefaultReminderCoroutine

class EnableRemindersPromptAction(
    private val activity: MainActivity,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        with(activity) {
            notificationsListViewModel.run {
                setLocalNotificationsEnabled(true)
                with(reminderPreferences) {
                    val promptWasShown =
                        sharedPreferences
                            .getBoolean(
                                "default_reminders_to_test_enabled",
                                false,
                            )
                    with(sharedPreferences) {
                        // The schedule coroutine is launched on viewModelScope, so it runs after
                        // invoke returns and is cancelled along with the view model; the
                        // preference writes around it do not wait for it.
                        if (!promptWasShown) {
                            edit().putBoolean("default_reminders_to_test_enabled", true)
                                .apply()
                            viewModelScope.launch(
                                block = ScheduleDefaultReminderCoroutine(
                                    this@run,
                                ),
                            )
                            edit().putBoolean("default_reminders_prompt_was_shown", true)
                                .apply()
                        } else {
                            edit().putBoolean("default_reminders_prompt_was_shown", true)
                                .apply()
                        }
                    }
                }
            }
            // This runs after the preference updates, passing the value read back from
            // isLocalNotificationsEnabled at that moment.
            remindersPermissionsManager.showPermissionRationale(notificationsListViewModel.reminderPreferences.isLocalNotificationsEnabled())
        }
    }
}
