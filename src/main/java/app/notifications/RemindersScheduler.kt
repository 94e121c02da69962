/*
 * Schedules and cancels exact wake-up alarms that send broadcasts to NotificationAlarmReceiver.
 * There is one alarm per stored custom reminder, plus a default reminder timed from the last
 * reading. Each custom alarm is keyed by an action string built from the reminder id and a request
 * code equal to that id, so cancelling rebuilds the same intent and looks it up with
 * FLAG_NO_CREATE. Scheduling first cancels any alarm under the same key, then sets a new one only
 * when alarmTools reports that exact alarms are allowed.
 */
package app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import app.repository.CustomRemindersRepository
import app.repository.ReadingsRepository
import com.brarovan.mmh.feature.notifications.NotificationAlarmReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

class RemindersScheduler(
    private val readingRepository: ReadingsRepository,
    private val reminderRepository: CustomRemindersRepository,
    private val preferences: ReminderPreferences,
    private val calendarHelper: CalendarHolder,
    val alarmTools: ReminderAlarmScheduler,
    private val ioScope: CoroutineScope
) {
    /**
     * Launches the cancellation on ioScope and returns at once, so alarms may still be pending
     * when this call comes back.
     */
    fun disableReminders() {
        ioScope.launch {
            cancelAllCustomReminders()
        }
    }

    /**
     * Does nothing for an unknown id. The intent action and request code here must stay identical
     * to those in scheduleCustomReminder, or the lookup will not match the scheduled alarm.
     */
    suspend fun cancelCustomReminder(reminderId: Int) {
        val reminder = reminderRepository.getById(reminderId) ?: return
        val intent =
            Intent(alarmTools.context, NotificationAlarmReceiver::class.java).apply {
                action = "MyMojoHealthCustomReminder_${reminder.id}"
            }
        // FLAG_NO_CREATE makes getBroadcast return null, rather than create a new PendingIntent,
        // when no alarm was set for this reminder.
        val pendingIntent =
            PendingIntent.getBroadcast(
                alarmTools.context,
                reminder.id,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
        if (pendingIntent != null) {
            alarmTools.alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Cancels every stored reminder, enabled or not, one after another.
     */
    suspend fun cancelAllCustomReminders() {
        reminderRepository.getAll().forEach { reminder ->
            cancelCustomReminder(reminder.id)
        }
    }

    suspend fun scheduleCustomReminder(reminderId: Int) {
        val reminder = reminderRepository.getById(reminderId)
        // Disabled reminders and ones with no selected weekdays are not scheduled, and any alarm
        // already set for them is not cancelled here.
        if (reminder == null || !reminder.enabled || reminder.testRepetition.isEmpty()) {
            return
        }
        // Today at the reminder's time if that is still ahead and today is selected,
        // otherwise the next selected weekday at that time.
        val alarmTime =
            run {
                // calendarHelper.calendar is shared and changed in place: it is used here only to
                // read the reminder's hour and minute, then it is reset to the current time below.
                val (hours, minutes) = calendarHelper.calendar.run {
                    time = reminder.testTime
                    get(Calendar.HOUR_OF_DAY) to get(Calendar.MINUTE)
                }
                calendarHelper.calendar.run {
                    time = Date()
                    // testRepetition holds Calendar.DAY_OF_WEEK values. Example: it is Wednesday
                    // 10:00 and the reminder is at 09:30 on Wednesday and Friday. Today is
                    // selected but 09:30 has passed, so the search moves to Thursday, skips it,
                    // and yields Friday 09:30.
                    if (!reminder.testRepetition.contains(get(Calendar.DAY_OF_WEEK))) {
                        time = Date()
                        // Steps forward one day at a time until a selected weekday is reached;
                        // seconds are zeroed so the alarm lands on the minute.
                        add(Calendar.DAY_OF_WEEK, 1)
                        while (!reminder.testRepetition.contains(get(Calendar.DAY_OF_WEEK))) {
                            add(Calendar.DAY_OF_WEEK, 1)
                        }
                        set(Calendar.HOUR_OF_DAY, hours)
                        set(Calendar.MINUTE, minutes)
                        set(Calendar.SECOND, 0)
                        time.time
                    } else {
                        set(Calendar.HOUR_OF_DAY, hours)
                        set(Calendar.MINUTE, minutes)
                        set(Calendar.SECOND, 0)
                        // Today's time is kept only if it is strictly after now; otherwise the
                        // search starts again from tomorrow.
                        if (time.after(Date())) {
                            time.time
                        } else {
                            time = Date()
                            add(Calendar.DAY_OF_WEEK, 1)
                            while (!reminder.testRepetition.contains(get(Calendar.DAY_OF_WEEK))) {
                                add(Calendar.DAY_OF_WEEK, 1)
                            }
                            set(Calendar.HOUR_OF_DAY, hours)
                            set(Calendar.MINUTE, minutes)
                            set(Calendar.SECOND, 0)
                            time.time
                        }
                    }
                }
            }
        // Clearing the old alarm first means rescheduling replaces the alarm instead of adding a
        // second one, and the reminder stays cancelled when exact alarms are not permitted.
        val alarmManager = alarmTools.alarmManager
        Intent(alarmTools.context, NotificationAlarmReceiver::class.java).apply {
            action = "MyMojoHealthCustomReminder_${reminder.id}"
        }.let { intent ->
            val pendingIntent = PendingIntent.getBroadcast(
                alarmTools.context,
                reminder.id,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent)
            }
        }
        // Without exact-alarm permission nothing is set, and the reminder stays silent until it is
        // scheduled again.
        if (alarmTools.canScheduleAlarms()) {
            Intent(alarmTools.context, NotificationAlarmReceiver::class.java).apply {
                action = "MyMojoHealthCustomReminder_${reminder.id}"
            }.let { intent ->
                PendingIntent.getBroadcast(
                    alarmTools.context,
                    reminder.id,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }.let { pendingIntent ->
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    alarmTime,
                    pendingIntent
                )
            }
        }
    }

    /**
     * Skipped entirely while local notifications are turned off in preferences.
     */
    suspend fun scheduleAllEnabledCustomReminders() {
        if (!preferences.isLocalNotificationsEnabled()) return
        reminderRepository.getAll().filter { it.enabled }.forEach { reminder ->
            scheduleCustomReminder(reminder.id)
        }
    }

    /**
     * Runs only when both local notifications and the default-reminder preference flag are on.
     */
    suspend fun checkLastReadingAndScheduleDefaultReminder() {
        if (!preferences.isLocalNotificationsEnabled() ||
            !preferences.sharedPreferences.getBoolean("default_reminders_to_test_enabled", false)
        ) {
            return
        }
        val lastReadingDate =
            withContext(ioScope.coroutineContext) {
                // With no reading stored, the current time is used as the starting point.
                readingRepository.getLastReading()?.updatedAt ?: Date()
            }
        var nextRem = nextWeekReminderTime(lastReadingDate)
        // Moves forward one week at a time until the time is in the future. Example: a last
        // reading 20 days ago gives 13 days ago, then 6 days ago, then 11:00 tomorrow.
        while (nextRem.before(Date())) {
            nextRem = nextWeekReminderTime(nextRem)
        }
        val timestamp = nextRem.time
        // The default alarm is found again by this fixed request code together with
        // alarmTools.reminderIntent.
        val requestCode = -852
        val alarmManager = alarmTools.alarmManager
        alarmTools.reminderIntent.let { intent ->
            PendingIntent.getBroadcast(
                alarmTools.context,
                requestCode,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
        }?.also { pendingIntent ->
            alarmManager.cancel(pendingIntent)
        }
        // As with custom reminders, the old alarm is removed first, and a new one is set only when
        // exact alarms are allowed.
        if (alarmTools.canScheduleAlarms()) {
            val pendingIntent =
                android.app.PendingIntent.getBroadcast(
                    alarmTools.context,
                    requestCode,
                    alarmTools.reminderIntent,
                    android.app.PendingIntent.FLAG_IMMUTABLE
                )
            alarmManager.setExactAndAllowWhileIdle(
                android.app.AlarmManager.RTC_WAKEUP,
                timestamp,
                pendingIntent
            )
        }
    }

    companion object {
        // Seven days after the given date, at 11:00:00.
        fun nextWeekReminderTime(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Example: a date of Monday 15:20 gives the following Monday at 11:00:00, because the
            // week is added before the hour, minute and second are set.
            calendar.add(Calendar.DAY_OF_YEAR, 7)
            calendar.set(Calendar.HOUR_OF_DAY, 11)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            return calendar.time
        }
    }
}
