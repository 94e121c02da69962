package app.repository

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import backend.StateFile
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.mymojohealth.app.R
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost

/**
 * J36 from the app's start, signed in: the readings screen's pull-to-refresh sends the reading saved
 * on the device to the backend stand-in and brings the one that the stand-in holds into Room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CloudReadingsSyncTest {
    private val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    private val held = buildJsonObject {
        put("reading_id", "server-1")
        put("reading_type", "KETONE")
        put("reading_sample_type", "BLOOD")
        put("reading_timestamp", now.minus(2, ChronoUnit.HOURS).toString())
        put("reading_value", "1.4")
        put("reading_unit", "mmoll")
        put("source", "DEVICE")
        put("updated_at", now.minus(1, ChronoUnit.HOURS).toString())
    }
    // A GKI that the server worked out from the held ketone: not a reading that the list can show.
    private val serverGki = buildJsonObject {
        held.forEach { (key, value) -> put(key, value) }
        put("reading_id", "server-gki")
        put("reading_type", "GLUCOSE_KETONE_INDEX")
        put("reading_unit", "EMPTY")
        put("source", "SERVER_CALCULATED")
    }
    @get:Rule
    val host = AppHost(StateFile(readings = listOf(held, serverGki)))

    @Test
    fun pullToRefreshUploadsTheLocalReadingAndBringsTheStandInsReadingIntoRoom() {
        host.signIn()
        val dao = host.component.databaseProvider.get().readingDao()
        val time = Date.from(now.minus(30, ChronoUnit.MINUTES))
        runBlocking {
            dao.insertReading(Reading2(
                null, "local-1", "SN1", MeterModel.GK_PLUS, time, time, time, null, null, null, null,
                ReadingValue(101.0, Unit.MGDL), ReadingValue(101.0, Unit.MGDL), ReadingType2.GLUCOSE, SampleType2.BLOOD,
                ReadingSource.DEVICE, emptyList(), null, null, null, "Europe/Berlin", "+01:00",
            ))
        }
        val activity = host.mainActivity()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val screen = navHost.childFragmentManager.primaryNavigationFragment as ReadingsFragment
        // The listener that the readings screen gave its layout, which a pull on the list calls.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(screen.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        val synced = { runBlocking { dao.getSyncedReadings() } }
        host.idleUntil { host.backend.state.readings.size == 3 && synced().size == 2 }

        val uploaded = host.backend.state.readings.values.single { it["reading_id"] !in listOf(held["reading_id"], serverGki["reading_id"]) }
        assertEquals("GLUCOSE", (uploaded["reading_type"] as JsonPrimitive).content)
        assertEquals(101.0, (uploaded["reading_value"] as JsonPrimitive).content.toDouble(), 0.0)
        // In Room, the local reading now carries the stand-in's id, and the stand-in's reading came down.
        val byServerId = synced().associateBy { it.serverId }
        assertEquals(101.0, byServerId.getValue((uploaded["reading_id"] as JsonPrimitive).content).originalValue.value, 0.0)
        assertEquals(setOf((uploaded["reading_id"] as JsonPrimitive).content, "server-1"), byServerId.keys)
        val downloaded = byServerId.getValue("server-1")
        assertEquals(ReadingType2.KETONE, downloaded.readingType)
        assertEquals(1.4, downloaded.originalValue.value, 0.0)
    }
}
