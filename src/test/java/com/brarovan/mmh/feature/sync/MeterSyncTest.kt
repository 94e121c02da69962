/*
 * Runs the meter jobs in Robolectric from the app's start. Before each test, a JSON list of meters
 * is written to a temp file and the AppComponent.STANDIN_METER_SETTING system property is pointed
 * at it; the same step grants the Bluetooth and location permissions and turns the radio and
 * location on. The helpers chain in order: mainScreen waits out the start's sync, syncScreen
 * builds SyncActivity from the main button's intent, and pickMeter answers the companion-device
 * chooser with the file's MAC address. syncedMeter runs all three up to the confirmation screen.
 * Results are read from Room through a raw query, from the backend's readings list, and from the
 * meter object reached by reflection.
 */
package com.brarovan.mmh.feature.sync

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.companion.CompanionDeviceManager
import android.content.Intent
import android.location.LocationManager
import androidx.sqlite.db.SimpleSQLiteQuery
import app.connection.SynchronizationManager
import app.di.AppComponent
import app.region.model.Reading2
import android.view.View
import com.brarovan.mmh.feature.data.MeterFragment
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.settings.SettingsFragment
import com.mymojohealth.app.databinding.FragmentMeterBinding
import com.mymojohealth.app.R
import java.io.File
import kotlinx.coroutines.runBlocking
import meter.standin.StandInBleClient
import meter.standin.StandInMeter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppHost
import testing.confirmDialog
import testing.texts

/** J20 to J23: the meter jobs from the app's start, against the stand-in meter of the app's setting. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MeterSyncTest {
    @get:Rule
    val host = AppHost()

    private val mac = "00:11:22:33:44:55"
    private val meters = File.createTempFile("meters", ".json").apply { deleteOnExit() }

    @Before
    fun meterAndRadio() {
        // One glucose, one ketone and one GLUCOSE_QC record; the first test expects only the first
        // two to reach Room and the backend.
        meters.writeText(
            """[{"name": "TAIDOC TD-4279", "macAddress": "$mac", "serialNumber": "0123456789ABCDEF", "readings": [
                {"time": "2024-03-05T08:30", "kind": "GLUCOSE", "value": 96, "meal": 1},
                {"time": "2024-03-05T09:00", "kind": "KETONE", "value": 1.5},
                {"time": "2024-03-05T07:10", "kind": "GLUCOSE_QC", "value": 110}]}]""",
        )
        // The property is cleared in clearSetting, so it doesn't carry over to other tests.
        System.setProperty(AppComponent.STANDIN_METER_SETTING, meters.path)
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(host.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    @After
    fun clearSetting() {
        System.clearProperty(AppComponent.STANDIN_METER_SETTING)
    }

    /** The meter in the app's graph. */
    private val meter: StandInMeter
        get() {
            // Reads the connector's private scanner field by reflection to reach its BLE client.
            val scanner = host.component.connectorProvider.get().javaClass.getDeclaredField("scanner").apply { isAccessible = true }
            val client = (scanner.get(host.component.connectorProvider.get()) as app.meter.ble.MeterScanner).bleClient
            // single() fails if the client holds zero or several meters.
            return (client as StandInBleClient).meters.single()
        }

    private fun readings(): List<Reading2> = runBlocking {
        // Rows with deletedAt set are left out.
        host.component.databaseProvider.get().readingDao().getReadingsByQueryOnce(SimpleSQLiteQuery("SELECT * FROM ReadingEntity WHERE deletedAt IS NULL"))
    }

    private lateinit var main: MainActivity

    /** The main screen after the silent sync of its start (no meter known yet) has ended. */
    private fun mainScreen(): MainActivity {
        main = host.mainActivity()
        // Waits until the start's sync has ended, so later taps don't overlap it.
        host.idleUntil { !main.viewModel.syncInProgress.value }
        return main
    }

    /** The sync screen that the main screen's sync button starts. */
    private fun syncScreen(): SyncActivity {
        main.binding.syncButton.performClick()
        // Under Robolectric the click only records the intent; the activity is then built from it
        // by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SyncActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SyncActivity::class.java, intent).setup().get()
    }

    /** The user picks the stand-in meter in the system's companion-device chooser. */
    private fun pickMeter(activity: SyncActivity) {
        val companions = shadowOf(host.app.getSystemService(CompanionDeviceManager::class.java))
        // Waits until the app has asked the companion-device service to associate, which leaves a
        // callback to answer.
        host.idleUntil { companions.lastAssociationCallback != null }
        // The association is added before onDeviceFound and before the activity result carries the
        // remote device for the same MAC.
        companions.addAssociation(mac)
        companions.lastAssociationCallback.onDeviceFound(PendingIntent.getActivity(host.app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE).intentSender)
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK,
            Intent().putExtra("android.companion.extra.DEVICE", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)))
    }

    /**
     * The fragment currently in the sync screen's container, or null.
     */
    private fun shown(activity: SyncActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)

    private fun syncedMeter(): SyncActivity {
        mainScreen()
        val activity = syncScreen()
        if (!activity.viewModel.sessionManager.hasAccessToken()) {
            // Signed out, the sync first tells what the system's chooser is for.
            confirmDialog()
            host.idle()
        }
        // The meter-picking screen must be showing before the chooser is answered.
        assertTrue(shown(activity) is SyncMeterFragment)
        pickMeter(activity)
        host.idleUntil { shown(activity) is SyncConfirmationFragment }
        return activity
    }

    @Test
    fun aSyncFromTheMainScreenBringsTheMetersReadingsIntoRoomAndToTheBackend() {
        host.signIn()
        val activity = syncedMeter()
        val summary = shown(activity)!!.requireArguments()
        // The file holds one glucose, one ketone and one QC record. The expected counts of 1 and 1
        // from the meter and 2 uploaded leave the QC record out.
        assertEquals(SyncConfirmationFragment.ReadingsFromMeter(1, 1), summary.getParcelable<SyncConfirmationFragment.ReadingsFromMeter>("readingsFromMeter"))
        assertEquals(2, summary.getInt("readingsCloudUploaded"))
        // Sorted so that storage order doesn't matter.
        assertEquals(listOf(1.5, 96.0), readings().map { it.originalValue.value }.sorted())
        assertTrue(readings().all { it.serialNumber == "0123456789ABCDEF" })
        assertEquals(2, host.backend.state.readings.size)
    }

    @Test
    fun aGkiMetersSyncKeepsItsGkiWithTheKetoneAndGlucoseItCameFrom() {
        // Overwrites the file written in @Before, before sign-in and sync, so this test's meter is
        // the GKI one.
        meters.writeText(
            """[{"name": "Keto-Mojo GKI Meter", "macAddress": "$mac", "serialNumber": "GKI0123456789", "readings": [
                {"time": "2024-03-05T08:30", "kind": "GLUCOSE", "value": 96, "meal": 1},
                {"time": "2024-03-05T09:00", "kind": "GKI_GLUCOSE", "value": 81},
                {"time": "2024-03-05T09:01", "kind": "GKI_KETONE", "value": 1.5}]}]""",
        )
        host.signIn()
        syncedMeter()
        assertEquals(listOf(1.5, 81.0, 96.0), readings().map { it.originalValue.value }.sorted())
        // All three readings carry the GKI meter model.
        assertEquals(setOf(app.region.model.MeterModel.GKI), readings().map { it.meterModel }.toSet())
        // 81 mg/dL is 4.5 mmol/L: GKI 4.5 / 1.5, kept with the ketone and glucose it came from.
        val pair = runBlocking { host.component.databaseProvider.get().readingDao().getReadingWithDetails() }.filter { it.gki != null }
        assertEquals(listOf(1.5, 81.0), pair.map { it.reading!!.originalValue.value }.sorted())
        // A delta of 0.0 requires exactly 3.0.
        assertEquals(3.0, pair.first().gki!!.value.value, 0.0)
        assertEquals(app.region.model.Reading2.GenerationType.DEVICE_CALCULATED, pair.first().gki!!.gkiType)
        // Three readings on the backend: the GKI is kept with its pair, not counted as a reading
        // of its own.
        assertEquals(3, host.backend.state.readings.size)
        // A later download of the two readings keeps the meter's GKI with them.
        assertEquals(3, runBlocking { host.component.createStatsCalculator().downloadReadings(java.util.Date(0)) })
        val again = runBlocking { host.component.databaseProvider.get().readingDao().getReadingWithDetails() }.filter { it.gki != null }
        assertEquals(pair.map { it.gki }, again.map { it.gki })
        assertEquals(3, readings().size)
    }

    @Test
    fun aMeterSwitchedOffEndsInTheErrorScreen() {
        host.signIn()
        mainScreen()
        // The meter is switched off after the start's sync but before the sync screen, so the
        // picked meter can't be read.
        meter.switchOff()
        val activity = syncScreen()
        pickMeter(activity)
        host.idleUntil { shown(activity) is app.sync.callbacks.SyncErrorFragment }
        // A failed sync leaves Room without readings.
        assertTrue(readings().isEmpty())
    }

    @Test
    fun comingBackToTheForegroundSyncsOnlyTheMetersNewRecords() {
        // The first sync stores two readings; finish() closes the sync screen.
        syncedMeter().finish()
        assertEquals(2, readings().size)
        // The meter is switched on again before the new glucose reading is added, so the sync on
        // reopening can read it.
        meter.switchedOn = true
        meter.readings.add(0, StandInMeter.Reading(java.util.Date(), StandInMeter.Kind.GLUCOSE, 120.0))
        // The app is opened again.
        val again = host.mainActivity()
        // The readings are saved a moment before the sync reports that it is done.
        host.idleUntil { readings().size == 3 && again.viewModel.synchronizationManager.state.value is SynchronizationManager.SyncState.SyncedState }
        assertEquals(listOf(1.5, 96.0, 120.0), readings().map { it.originalValue.value }.sorted())
        val synced = again.viewModel.synchronizationManager.state.value as SynchronizationManager.SyncState.SyncedState
        // Only the 120 reading is in the synced records, so the two earlier ones were not fetched
        // again.
        assertEquals(listOf(120.0), synced.records.map { it.value })
    }

    /** Settings > Meter, opened the way the app opens it. */
    private fun meterScreen(): FragmentMeterBinding {
        // Uses the activity stored in main by mainScreen, so syncedMeter must have run first.
        main.findViewById<View>(R.id.settingsButton).performClick()
        host.idle()
        (current() as SettingsFragment).binding.meterSectionCardView.onClickListener()
        host.idle()
        // requireBinding is cast to the meter screen's binding.
        return (current() as MeterFragment).requireBinding() as FragmentMeterBinding
    }

    /**
     * The shown screen is the nav host's primary navigation fragment; !! fails if there is none.
     */
    private fun current() = main.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun erasingFromTheMeterScreenEmptiesTheMetersMemory() {
        syncedMeter().finish()
        // The section's listener is invoked directly rather than through performClick.
        meterScreen().deleteReadingsSection.onClickListener()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DeleteReadingsActivity::class.java.name, intent.component!!.className)
        // The meter turned itself off after the sync; the user turns it on again.
        meter.switchedOn = true
        val erase = Robolectric.buildActivity(DeleteReadingsActivity::class.java, intent).setup().get()
        // Waits for the confirm state before the dialog is confirmed.
        host.idleUntil { erase.viewModel.state.value is DeleteReadingsViewModel.State.ConfirmErasing }
        confirmDialog()
        host.idleUntil { meter.readings.isEmpty() }
        assertTrue(meter.readings.isEmpty())
        // Erasing the meter's memory leaves the two readings already in Room.
        assertEquals(2, readings().size)
    }

    @Test
    fun syncedMetersAreListedAndCanBeRemoved() {
        syncedMeter().finish()
        val list = meterScreen().syncedMetersRecyclerView
        // One row for the meter synced above.
        host.idleUntil { list.childCount == 1 }
        assertTrue("TAIDOC TD-4279" in texts(list.getChildAt(0)))
        list.getChildAt(0).findViewById<View>(R.id.button).performClick()
        host.idleUntil { list.childCount == 0 }
        assertEquals(0, list.childCount)
        // Removing the meter also drops its companion-device association.
        assertTrue(host.app.getSystemService(CompanionDeviceManager::class.java).associations.isEmpty())
    }
}
