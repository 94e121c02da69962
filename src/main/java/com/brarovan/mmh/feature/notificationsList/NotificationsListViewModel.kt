/*
 * Holds the notifications list screen state in a StateFlow and keeps it in step with the reminder
 * preferences and the custom reminders repository. On construction it sets a preferences change
 * callback and seeds the state from preferences, with an empty reminder list until the first
 * reload. updateUiState reloads on the IO dispatcher: it reads both switch flags and maps the
 * stored reminders, swapping "GKI" and "DBR" in titles to match the user's ratio type.
 * setLocalNotificationsEnabled stores the flag, refreshes the state, then schedules or cancels
 * reminders through the scheduler.
 */
package com.brarovan.mmh.feature.notificationsList

import android.app.PendingIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.readings.model.RatioType2
import app.notifications.ReminderPreferences
import app.notifications.RemindersScheduler
import app.repository.CustomRemindersRepository
import app.repository.UserDetailsRepository

class NotificationsListViewModel(

    val reminderPreferences: ReminderPreferences,
    val reminderScheduler: RemindersScheduler,
    val customRemindersRepository: CustomRemindersRepository,
    private val userDetailsRepository: UserDetailsRepository

) : ViewModel() {

    val mutableUiState: MutableStateFlow<NotificationsListFragment.NotificationsListUiState>
    /**
     * Assigned the same object as mutableUiState, so every value written there reaches collectors
     * of uiState.
     */
    val uiState: MutableStateFlow<NotificationsListFragment.NotificationsListUiState>

    init {

        // onChange is set before the listener is registered, so the callback is in place before
        // the listener can first fire.
        reminderPreferences.onChange = { updateUiState() }
        reminderPreferences.sharedPreferences.registerOnSharedPreferenceChangeListener(reminderPreferences.listener)

        val localNotificationsEnabled = reminderPreferences.isLocalNotificationsEnabled()
        mutableUiState = MutableStateFlow(

            NotificationsListFragment.NotificationsListUiState(
                customReminders = emptyList(),
                notificationsSwitchToggledOn = localNotificationsEnabled,
                defaultRemindersSwitchToggledOn = localNotificationsEnabled && reminderPreferences.sharedPreferences.getBoolean(
                    "default_reminders_to_test_enabled", false
                )
            )

        )
        uiState = mutableUiState

    }

    private suspend fun loadUiState(): NotificationsListFragment.NotificationsListUiState {

        val notificationsEnabled = reminderPreferences.isLocalNotificationsEnabled()
        // Read before the suspending repository call
        val defaultRemindersEnabled = notificationsEnabled && reminderPreferences.sharedPreferences.getBoolean(
            "default_reminders_to_test_enabled", false
        )
        return NotificationsListFragment.NotificationsListUiState(
            customReminders = customRemindersRepository.getAll().map {

                // Example: with ratio type DBR, "GKI reminder" becomes "DBR reminder", while a
                // title that already matches the current type is left as is. The element's own
                // defaultTitle is reassigned and the same object is returned.
                if (it.defaultTitle.contains("GKI") && userDetailsRepository.ratioType.value == RatioType2.DBR) {
                    it.defaultTitle = it.defaultTitle.replace("GKI", "DBR")
                } else if (it.defaultTitle.contains("DBR") && userDetailsRepository.ratioType.value == RatioType2.GKI) {
                    it.defaultTitle = it.defaultTitle.replace("DBR", "GKI")
                }

                it

            },
            notificationsSwitchToggledOn = notificationsEnabled,
            defaultRemindersSwitchToggledOn = defaultRemindersEnabled
        )
    }

    fun setLocalNotificationsEnabled(enabled: Boolean) {

        // No-op when the stored flag already matches, so repeated calls with the same value
        // neither rewrite preferences nor reschedule.
        if (reminderPreferences.isLocalNotificationsEnabled() != enabled) {
            val sharedPreferences = reminderPreferences.sharedPreferences
            sharedPreferences.edit().putBoolean("send_reminders_as_local_notifications_enabled", enabled).apply()
            // apply() updates the in-memory preferences at once, so this reload already reads the
            // new flag.
            updateUiState()
            if (enabled) {
                // The default reminder is rescheduled only when its own flag is on; enabled custom
                // reminders are scheduled either way.
                if (sharedPreferences.getBoolean("default_reminders_to_test_enabled", false)) {
                    viewModelScope.launch {
                        reminderScheduler.checkLastReadingAndScheduleDefaultReminder()
                    }
                }
                viewModelScope.launch {
                    reminderScheduler.scheduleAllEnabledCustomReminders()
                }
            } else {
                reminderScheduler.alarmTools.let {
                    // Looks up the PendingIntent for request code -852 and the scheduler's
                    // reminder intent. FLAG_NO_CREATE returns null instead of creating one, so
                    // cancel runs only when such an alarm intent exists.
                    val broadcast = PendingIntent.getBroadcast(it.context, -852, it.reminderIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE)
                    if (broadcast != null) {
                        it.alarmManager.cancel(broadcast)
                    }
                }
                viewModelScope.launch {
                    reminderScheduler.cancelAllCustomReminders()
                }
            }
        }
    }

    fun updateUiState() {
        // Loads off the main thread; setting a StateFlow value is allowed from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            mutableUiState.value = loadUiState()
        }
    }
}
