package app.notifications

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.brarovan.mmh.feature.notifications.NotificationAlarmReceiver

/**
 * What the reminder scheduler sets its alarms with: the context, the alarm manager and the intent
 * of the default reminder.
 */
class ReminderAlarmScheduler(val context: Context, val alarmManager: AlarmManager) {

    /**
     * The broadcast that shows the default reminder.
     */
    val reminderIntent: Intent
        get() = Intent(context, NotificationAlarmReceiver::class.java).setAction("MyMojoHealthDefaultReminderIntentAction")

    /**
     * Exact alarms need the user's permission from Android 12 on.
     */
    fun canScheduleAlarms(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
}
