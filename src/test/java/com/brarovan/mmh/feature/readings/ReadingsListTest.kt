/*
 * Seeds the app's Room database with readings before MainActivity starts and checks how the
 * readings list renders them: the kinds of rows, their order and the values in each tile. reading
 * builds a Reading2 that varies only value, unit, type, GKI id and time. The value also forms its
 * local id, so values within one test must differ. readingsScreen waits until the list has the
 * expected row count and the progress indicator is gone before any check runs.
 */
package com.brarovan.mmh.feature.readings

import app.binding2.ReadingsBinding
import androidx.compose.ui.platform.ComposeView
import app.gki.GkiEntity
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import com.brarovan.mmh.common.view.UnitTileView
import com.google.android.material.card.MaterialCardView
import com.mymojohealth.app.R
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost

/** J12 from the app's start: readings held in the app's Room database, shown by the readings list, MainActivity's start destination. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ReadingsListTest {
    @get:Rule
    val host = AppHost()

    /**
     * All three dates take the same time, and both ReadingValue slots the same value; a non-null
     * gkiId ties the reading to the GkiEntity of that id.
     */
    private fun reading(type: ReadingType2, value: Double, unit: Unit, gkiId: String?, time: Long) = Reading2(
        null, "local-$value", "SN1", MeterModel.GK_PLUS, Date(time), Date(time),
        Date(time), null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, listOf("fasting"), null, gkiId,
        null, "Europe/Berlin", "+01:00",
    )

    /** The readings screen's binding once the list has [rows] rows. */
    private fun readingsScreen(rows: Int): ReadingsBinding {
        val activity = host.mainActivity()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val screen = navHost.childFragmentManager.primaryNavigationFragment as ReadingsFragment
        // Both conditions matter: a count alone could match while loading is still under way, for
        // example zero rows while the progress indicator shows.
        host.idleUntil { screen.binding.recyclerView.childCount == rows && !screen.binding.progressIndicator.isShown }
        return screen.binding
    }

    @Test
    fun readingsHeldInRoomShowInTheListGroupedAsTheAdapterGroupsThem() {
        val now = System.currentTimeMillis()
        // Seeded before mainActivity starts, so the list's first load already sees these rows.
        val database = host.component.databaseProvider.get()
        runBlocking {
            val dao = database.readingDao()
            // Readings are 1, 2, 2 and 3 minutes old; the 1.2 ketone and the 90 mg/dL glucose
            // share gki-1 and the same time.
            dao.insertReading(reading(ReadingType2.GLUCOSE, 101.0, Unit.MGDL, null, now - 60_000))
            dao.insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, "gki-1", now - 120_000))
            dao.insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, "gki-1", now - 120_000))
            // The GKI record of value 4.2 for that pair, stored with the pair's time.
            database.readingDeleter().insertGkisBlocking(
                listOf(GkiEntity("gki-1", ReadingValue(4.2, Unit.EMPTY), Reading2.GenerationType.GENERATED, Date(now - 120_000))),
            )
            dao.insertReading(reading(ReadingType2.GLUCOSE, 95.0, Unit.MGDL, null, now - 180_000))
        }

        // Four readings give three rows, because the two readings of the pair share one card.
        val list = readingsScreen(3).recyclerView

        // Newest first: the latest reading as the compose card, then the GKI pair's card with its
        // ketone and glucose tiles, then a single reading's card.
        assertEquals(3, list.childCount)
        assertTrue(list.getChildAt(0) is ComposeView)
        val gki = list.getChildAt(1) as MaterialCardView
        assertEquals("GKI 4.2", gki.findViewById<UnitTileView>(R.id.gkiTileView).valueText)
        assertEquals("1.2 mmol/L", gki.findViewById<UnitTileView>(R.id.ketonesUnitTileView).valueText)
        assertEquals("90 mg/dL", gki.findViewById<UnitTileView>(R.id.glucoseUnitTileView).valueText)
        // The oldest reading has its own card with a single tile; 95.0 shows without decimals.
        assertEquals("95 mg/dL", list.getChildAt(2).findViewById<UnitTileView>(R.id.unitTileView).valueText)
    }

    @Test
    fun anEmptyDatabaseShowsTheEmptyState() {
        // Zero rows with the progress indicator gone means loading ended with nothing to show.
        val screen = readingsScreen(0)
        assertTrue(screen.emptyStateConstraintLayout.isShown)
    }
}
