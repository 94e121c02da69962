/*
 * Reacts to reminder alarms and boot broadcasts by their intent action. The default reminder
 * action shows a notification with a fixed id built from string resources, then launches a
 * coroutine and logs an analytics event. Boot completion launches rescheduling on the IO
 * dispatcher. Actions that start with the custom reminder prefix carry a numeric reminder id,
 * which is parsed and passed to a display coroutine. A null or unmatched action does nothing after
 * the superclass call.
 */
package com.brarovan.mmh.feature.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mymojohealth.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.notifications.HiltReminderReceiver
import app.notifications.NotificationHelper
import app.notifications.RescheduleOnRebootCoroutine
import app.notifications.ShowCustomReminderCoroutine
import app.notifications.ShowDefaultReminderCoroutine

@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationAlarmReceiver : HiltReminderReceiver() {

    @Inject
    lateinit var notificationsManager: NotificationHelper

    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt injects fields inside super.onReceive, so notificationsManager can only be used
        // after this call.
        super.onReceive(context, intent)
        when (intent?.action) {
            "MyMojoHealthDefaultReminderIntentAction" -> {
                val resources = notificationsManager.context.resources
                val title = resources.getString(R.string.reminder_default_title)
                val text = resources.getString(R.string.reminder_default_text)
                notificationsManager.showReminderNotification(
                    title = title,
                    notificationId = -102030,
                    text = text
                )

                CoroutineScope(Dispatchers.Main).launch(block = ShowDefaultReminderCoroutine(notificationsManager))
                notificationsManager.analyticsTracker.logEventValue("reminder_default_shown", "")
                // Returning here stops a handled action from reaching the prefix check below.
                return
            }
            Intent.ACTION_BOOT_COMPLETED -> {
                CoroutineScope(Dispatchers.IO).launch(
                    block = RescheduleOnRebootCoroutine(
                        notificationsManager
                    )
                )
                return
            }
        }
        val action = intent?.action
        if (action != null && action.startsWith("MyMojoHealthCustomReminder_")) {
            try {
                // For example, the action "MyMojoHealthCustomReminder_42" yields 42, while a
                // non-numeric suffix throws NumberFormatException, which the catch below swallows.
                val reminderId = action.substringAfter("MyMojoHealthCustomReminder_").toInt()
                CoroutineScope(Dispatchers.Main).launch(
                    block = ShowCustomReminderCoroutine(
                        notificationsManager,
                        reminderId
                    )
                )
            } catch (e: Exception) {
                // Actions with a malformed reminder id are ignored.
            }
        }
    }
}
