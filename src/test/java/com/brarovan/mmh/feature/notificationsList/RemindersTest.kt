/*
 * Drives the app from MainActivity's start under Robolectric and checks reminders through the
 * shadowed AlarmManager and NotificationManager: which alarms are scheduled, told apart by intent
 * action, and which notifications are posted. Each test first answers the reminder prompt through
 * mainScreen, which also sets the lateinit activity that reminders, current and listBinding read,
 * so mainScreen must run before them. notificationsList walks Settings to the list the way a user
 * does. The tests then call switch and click listeners directly and wait with host.idleUntil,
 * because scheduling finishes after the calls return.
 */
package com.brarovan.mmh.feature.notificationsList

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.widget.Button
import app.readings.model.CustomReminder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.brarovan.mmh.common.view.SwitchSectionCardView
import androidx.lifecycle.ViewModelProvider
import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import com.brarovan.mmh.feature.customReminder.CustomReminderViewModel
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.settings.SettingsFragment
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FragmentNotificationsListBinding
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import testing.AppHost
import testing.texts

/** J24 to J27: reminders from the app's start, on the host's alarm and notification managers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RemindersTest {
    @get:Rule
    val host = AppHost()

    /**
     * Runs before each test, ahead of mainScreen, so the permission is already in place when the
     * activity first schedules.
     */
    @Before
    fun start() {
        // The user has let the app set exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * A getter, so each read returns the alarm manager's current list, not a snapshot taken
     * earlier.
     */
    private val alarms get() = shadowOf(host.app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    /**
     * The saved intent action of each scheduled PendingIntent, sorted so assertions don't depend
     * on scheduling order; the !! fails the test if an alarm's intent has no action.
     */
    private fun alarmActions() = alarms.map { shadowOf(it.operation).savedIntent.action!! }.sorted()

    /**
     * All notifications the shadowed NotificationManager has been asked to post.
     */
    private fun notifications() = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Set by mainScreen; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    /**
     * Blocks the test thread on the repository's suspending getAll, so each call reads the
     * reminders stored at that moment.
     */
    private fun reminders() = runBlocking { activity.notificationsListViewModel.customRemindersRepository.getAll() }

    /** The main screen, its reminder prompt answered with [answer]. */
    private fun mainScreen(answer: WhichButton): MainActivity {
        activity = host.mainActivity()
        // The prompt is the latest dialog right after start; the assertion checks it is the
        // reminder prompt by its text before answering.
        val prompt = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(activity.getString(R.string.default_reminders_prompt_text) in texts(prompt.window!!.decorView))
        // Clicks the chosen action button, then idles so the answer's effects run before the
        // caller checks alarms.
        prompt.getActionButton(answer).performClick()
        host.idle()
        return activity
    }

    /** The notifications list, opened from the settings the way the app opens it. */
    private fun notificationsList(): NotificationsListFragment {
        // Settings first, then its notifications card; each step idles so navigation completes
        // before current() is read again.
        activity.findViewById<android.view.View>(R.id.settingsButton).performClick()
        host.idle()
        (current() as SettingsFragment).binding.notificationsSectionCardView.onClickListener()
        host.idle()
        return current() as NotificationsListFragment
    }

    /**
     * The cast holds only while the notifications list is the current destination.
     */
    private fun listBinding() = (current() as NotificationsListFragment).requireBinding() as FragmentNotificationsListBinding

    /**
     * The nav host's primary navigation fragment is the destination on screen; either !! fails the
     * test if it is missing.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Yes schedules exactly one alarm, the default reminder's; not asking again is checked by the
     * count of shown dialogs staying the same across a second start.
     */
    @Test
    fun thePromptsYesSetsTheWeeklyReminderAndItIsNotAskedAgain() {
        mainScreen(WhichButton.POSITIVE)
        host.idleUntil { alarms.isNotEmpty() }
        assertEquals(listOf("MyMojoHealthDefaultReminderIntentAction"), alarmActions())
        // The request code the app gives the default reminder's PendingIntent.
        assertEquals(-852, shadowOf(alarms.single().operation).requestCode)

        // Counts the dialogs shown so far; starting MainActivity again must not add one.
        val prompts = ShadowDialog.getShownDialogs().size
        host.mainActivity()
        assertEquals(prompts, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Not now leaves no alarm; the list's switch then schedules the default reminder, and
     * switching it off cancels it.
     */
    @Test
    fun thePromptsNotNowSetsNoAlarmAndTheListsSwitchTurnsTheReminderOn() {
        mainScreen(WhichButton.NEGATIVE)
        assertTrue(alarms.isEmpty())
        val list = notificationsList()
        // Turns local notifications on through the view model rather than through a control,
        // before the switch is toggled.
        list.notificationsViewModel.setLocalNotificationsEnabled(true)
        val binding = listBinding()
        // Calls the card's listener directly, as a toggle by the user would.
        binding.defaultRemindersSectionCardView.onToggledListener(true)
        host.idleUntil { alarms.isNotEmpty() }
        assertEquals(listOf("MyMojoHealthDefaultReminderIntentAction"), alarmActions())
        // Another scheduling of the default reminder may still be reading the last reading; it sets the alarm
        // again when it ends, so it is let end first.
        repeat(10) { host.idle(); Thread.sleep(30) }
        binding.defaultRemindersSectionCardView.onToggledListener(false)
        // Waits until the cancel has taken effect.
        host.idleUntil { alarms.isEmpty() }
        assertTrue(alarms.isEmpty())
    }

    /**
     * A reminder saved in the editor is stored and gets its own alarm next to the default one. Its
     * switch removes only that alarm, and deleting it removes the stored reminder.
     */
    @Test
    fun aReminderMadeInTheEditorIsStoredAndArmedItsSwitchDisarmsItAndDeletingRemovesIt() {
        mainScreen(WhichButton.POSITIVE)
        host.idleUntil { alarms.isNotEmpty() }
        notificationsList()
        // The editor's activity-scoped model: emptied here, so that its form shows once the editor has set it up.
        val form = ViewModelProvider(activity)[CustomReminderViewModel::class.java].apply { testRepetition = emptyList() }
        // Opens the editor, which fills the model emptied above.
        listBinding().newCustomReminderSection.onClickListener()
        // A repetition of size 7 marks the editor's set-up as done; without the emptying above,
        // this wait could pass before the editor ran.
        host.idleUntil { form.testRepetition.size == 7 }
        val editor = current() as CustomReminderFragment
        // The form is filled through the view model and then published, so the screen shows these
        // values before Save is clicked.
        editor.viewModel.testOption = CustomReminder.TestOption.KETONE
        editor.viewModel.testTime = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 30) }.time
        editor.viewModel.testRepetition = listOf(Calendar.MONDAY, Calendar.THURSDAY)
        editor.viewModel.publishUiState()
        activity.findViewById<Button>(R.id.saveReminderButton).performClick()
        // Both conditions: the reminder is stored and its alarm has joined the default one, making
        // two.
        host.idleUntil { reminders().isNotEmpty() && alarms.size == 2 }

        val reminder = reminders().single()
        assertEquals(CustomReminder.TestOption.KETONE to listOf(Calendar.MONDAY, Calendar.THURSDAY), reminder.testOption to reminder.testRepetition)
        // The custom alarm's action carries the stored reminder's id; sorting puts it before the
        // default action.
        assertEquals(listOf("MyMojoHealthCustomReminder_${reminder.id}", "MyMojoHealthDefaultReminderIntentAction"), alarmActions())
        // Finds the custom alarm by its action prefix and reads its trigger time in the default
        // time zone.
        val armed = Calendar.getInstance().apply { timeInMillis = alarms.first { shadowOf(it.operation).savedIntent.action!!.startsWith("MyMojoHealthCustom") }.triggerAtTime }
        assertEquals(listOf(20, 30), listOf(armed.get(Calendar.HOUR_OF_DAY), armed.get(Calendar.MINUTE)))
        // Which of the two days comes next depends on when the test runs, so either is accepted.
        assertTrue(armed.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.MONDAY, Calendar.THURSDAY))

        // Back on the list: the reminder's switch turns its alarm off.
        host.idleUntil { current() is NotificationsListFragment && listBinding().customRemindersRecyclerView.childCount == 1 }
        // Each list row is a SwitchSectionCardView; the single row is the new reminder.
        val card = listBinding().customRemindersRecyclerView.getChildAt(0) as SwitchSectionCardView
        card.onToggledListener(false)
        // Only the default alarm remains; the reminder stays stored but disabled.
        host.idleUntil { alarms.size == 1 }
        assertEquals(listOf("MyMojoHealthDefaultReminderIntentAction"), alarmActions())
        assertFalse(reminders().single().enabled)

        // Opening the card shows the editor with its delete button.
        card.onClickedListener()
        host.idle()
        activity.findViewById<Button>(R.id.deleteReminderButton).performClick()
        host.idleUntil { reminders().isEmpty() }
        assertTrue(reminders().isEmpty())
    }

    /**
     * A fired default alarm posts the default reminder text and leaves the default alarm
     * scheduled; after all alarms are cleared, a boot broadcast schedules it again.
     */
    @Test
    fun firedAlarmsPostTheirNotificationsAndARebootSetsTheAlarmsAgain() {
        mainScreen(WhichButton.POSITIVE)
        host.idleUntil { alarms.isNotEmpty() }
        val alarmManager = shadowOf(host.app.getSystemService(AlarmManager::class.java))
        // Firing runs the alarm's PendingIntent; the wait also needs an alarm in the list, so the
        // default reminder is scheduled again after firing.
        alarmManager.fireAlarm(alarms.single())
        host.idleUntil { notifications().isNotEmpty() && alarms.isNotEmpty() }
        val shown = notifications().single()
        assertEquals(activity.getString(R.string.reminder_default_text), shadowOf(shown).contentText)
        assertEquals(listOf("MyMojoHealthDefaultReminderIntentAction"), alarmActions())

        // A reboot clears the alarms; the receiver sets them again.
        alarms.forEach { host.app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        // Nothing is scheduled now, so any alarm seen next comes from the boot broadcast.
        assertNull(alarmManager.peekNextScheduledAlarm())
        // Delivered to whichever receivers the app registers for ACTION_BOOT_COMPLETED.
        host.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        host.idleUntil { alarms.isNotEmpty() }
        assertEquals(listOf("MyMojoHealthDefaultReminderIntentAction"), alarmActions())
    }
}
