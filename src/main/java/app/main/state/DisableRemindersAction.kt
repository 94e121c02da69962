/*
 * Dialog callback that turns local notifications off and updates the reminder preferences. If the
 * "default_reminders_to_test_enabled" flag is set, it clears that flag and cancels any pending
 * default reminder alarm. In both branches it then records that the default reminders prompt was
 * shown.
 */
package app.main.state

import android.app.PendingIntent
import com.brarovan.mmh.feature.main.MainActivity
import com.afollestad.materialdialogs.MaterialDialog

class DisableRemindersAction(
    private val activity: MainActivity,
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        with(activity) {
            notificationsListViewModel.run {
                setLocalNotificationsEnabled(false)
                with(reminderPreferences) {
                    // Despite its name, this local holds the "default_reminders_to_test_enabled"
                    // flag, not the "prompt was shown" flag.
                    val promptWasShown =
                        sharedPreferences
                            .getBoolean(
                                "default_reminders_to_test_enabled",
                                false,
                            )
                    with(sharedPreferences) {
                        if (promptWasShown) {
                            edit().putBoolean("default_reminders_to_test_enabled", false)
                                .apply()
                            // Cancel the default reminder alarm if one is pending
                            val scheduler = reminderScheduler.alarmTools
                            // FLAG_NO_CREATE makes getBroadcast return an existing matching
                            // PendingIntent, or null when there is none, so this lookup never
                            // creates a new one.
                            val broadcast = PendingIntent.getBroadcast(
                                scheduler.context,
                                -852,
                                scheduler.reminderIntent,
                                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
                            )
                            if (broadcast != null) {
                                scheduler.alarmManager.cancel(broadcast)
                            }
                            edit().putBoolean("default_reminders_prompt_was_shown", true)
                                .apply()
                        } else {
                            // This branch sets the prompt flag too, so the prompt counts as shown
                            // no matter which branch runs.
                            edit().putBoolean("default_reminders_prompt_was_shown", true)
                                .apply()
                        }
                    }
                }
            }
        }
    }
}
