/*
 * Checks the help center reached from Settings: its link options start the expected intents, and
 * the full debug mode switch stores its setting after a confirmation. The last option shares a
 * diagnostics report, and the first opens the chat. Started activities are taken from the activity
 * shadow's queue, one per nextStartedActivity call, so each check gets the intent started by its
 * own click. A second test covers cancelling debug mode and a device without a mail app.
 */
package com.brarovan.mmh.feature.settings

import android.content.Intent
import android.os.Build
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import com.mymojohealth.app.R
import java.util.Date
import kotlinx.coroutines.runBlocking
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.AppHost
import testing.confirmDialog
import testing.texts

/** J35: the help center, opened from Settings in MainActivity: its links, full debug mode and the diagnostics report. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HelpCenterTest {
    @get:Rule
    val host = AppHost()

    @Test
    fun linksOpenTheirIntentsDebugModeIsStoredAndTheReportHoldsDeviceAndReadings() {
        // A fixed time keeps the stored reading's dates the same on every run.
        val time = Date(1_700_000_000_000L)
        runBlocking {
            // One reading is stored before start, so the report counts 1.
            host.component.databaseProvider.get().readingDao().insertReading(Reading2(
                null, "local-1", "SN1", MeterModel.GK_PLUS, time, time, time, null, null, null, null,
                ReadingValue(101.0, Unit.MGDL), ReadingValue(101.0, Unit.MGDL), ReadingType2.GLUCOSE, SampleType2.BLOOD,
                ReadingSource.DEVICE, listOf("fasting"), null, null, null, "Europe/Berlin", "+01:00",
            ))
        }
        val main = host.mainActivity()
        main.binding.settingsButton.performClick()
        host.idle()
        (host.screen(main) as SettingsFragment).binding.helpCenterTile.performClick()
        host.idle()
        assertEquals(R.id.helpCenterFragment, main.navController.currentDestination?.id)
        // Found among the nav host's fragments by type; single() requires exactly one.
        val help = main.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments
            .filterIsInstance<HelpCenterFragment>().single()
        val views = help.binding

        views.secondOption.performClick()
        // nextStartedActivity removes the intent it returns, so the next check sees the following
        // one.
        assertEquals("https://support.example/help-center/", shadowOf(main).nextStartedActivity.dataString)
        views.thirdOption.performClick()
        shadowOf(main).nextStartedActivity.let { assertEquals(Intent.ACTION_SENDTO to "mailto:support@app.example", it.action to it.dataString) }

        // Switching full debug mode on asks first, then stores it and says a restart is needed; off needs no question.
        views.debugModeSwitch.performClick()
        // Answers the question the switch raised.
        confirmDialog()
        host.idle()
        assertTrue(help.braveMexManager.isFullDebugModeOn())
        // The dialog's texts serve as the failure message, showing what the dialog said instead.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).toString(),
            main.getString(R.string.help_center_restart_app_dialog_text) in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Closes the restart dialog; switching off follows without any question.
        confirmDialog()
        views.debugModeSwitch.performClick()
        host.idle()
        assertFalse(help.braveMexManager.isFullDebugModeOn())

        views.lastOption.performClick()
        confirmDialog()
        // Waits until a chooser intent is queued; peeking leaves it in the queue for the next
        // line.
        host.idleUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the share intent, whose text is the report.
        val report = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The report opens with the app version, the device and the Android version, each on its
        // own line.
        assertTrue(report, report.startsWith("App version: 1.10.0\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid version: ${Build.VERSION.RELEASE}\n"))
        // It goes on with the reading count and the readings as JSON, including the stored value
        // and serial number.
        assertTrue(report, "Number of readings: 1\nNon-GKI readings:\n[{" in report && "\"reading_value\":\"101.0\",\"serial_number\":\"SN1\"" in report)

        views.firstOption.performClick()
        host.idle()
        assertEquals(R.id.chatFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun cancelledDebugModeSetsTheSwitchBackAndWithoutAMailAppADialogSaysSo() {
        val main = host.mainActivity()
        main.navController.navigate(R.id.helpCenterFragment)
        host.idle()
        val help = main.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments
            .filterIsInstance<HelpCenterFragment>().single()
        help.binding.debugModeSwitch.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        // After the negative answer, both the switch and the stored setting must be off.
        assertFalse(help.binding.debugModeSwitch.isChecked || help.braveMexManager.isFullDebugModeOn())

        // With checkActivities(true), startActivity throws for an intent that no activity
        // resolves, so the mail intent finds no app.
        shadowOf(main.application).checkActivities(true)
        help.binding.thirdOption.performClick()
        // A dialog shows the no-email-app message instead.
        assertTrue(main.getString(R.string.no_email_app_found_message) in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }
}
