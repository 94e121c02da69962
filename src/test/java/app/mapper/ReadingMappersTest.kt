/*
 * Checks the mappers between network, local and domain reading models. It covers unit conversion
 * on download, dates that round-trip through the server's format, and merging the two halves of a
 * GKI into a combined reading. The network mapper is shared across tests, while the pair merger is
 * built inside its own test.
 */
package app.mapper

import android.app.Application
import app.gki.GkiEntity
import app.json.JsonCodec
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.units.UnitConverter
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.SingleReading
import com.brarovan.mmh.network.readings.model.Reading
import com.brarovan.mmh.network.readings.model.ReadingType
import com.brarovan.mmh.network.readings.model.ReadingUnit
import com.brarovan.mmh.network.readings.model.SampleType
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingMappersTest {
    private val networkMapper = NetworkReadingMapper(UnitConverter(), JsonCodec())

    /**
     * Only the value and unit vary; the timestamp carries a +02:00 offset and six fraction digits.
     */
    private fun network(value: String, unit: ReadingUnit) =
        Reading(sampleType = SampleType.BLOOD, readingTimestamp = "2024-05-01T08:30:00.000000+02:00", readingType = ReadingType.GLUCOSE, unit = unit, value = value)

    /** A downloaded reading keeps its value as sent and gets the other unit's value by the factor 18. */
    @Test
    fun downloadedValuesConvertBetweenMgdlAndMmol() {
        // 90 mg/dL divided by 18 gives 5.0 mmol/L as the converted value.
        val mgdl = networkMapper.toEntity(network("90", ReadingUnit.MGDL))
        assertEquals(ReadingValue(90.0, Unit.MGDL), mgdl.originalValue)
        assertEquals(ReadingValue(5.0, Unit.MMOL), mgdl.convertedValue)

        val mmol = networkMapper.toEntity(network("5.5", ReadingUnit.MMOLL))
        assertEquals(ReadingValue(5.5, Unit.MMOL), mmol.originalValue)
        // 5.5 times 18 is 99.0, compared with a tolerance for floating-point rounding.
        assertEquals(99.0, mmol.convertedValue!!.value, 1e-9)
        assertEquals(Unit.MGDL, mmol.convertedValue!!.unit)
    }

    /** A time sent to the server, its milliseconds written as six fraction digits, reads as the same time. */
    @Test
    fun aTimeSentToTheServerReadsBackToTheMillisecond() {
        // The 123 ms go out as the fraction 123000 and must parse back to an equal Date.
        val time = Date(1_714_545_000_123L)
        assertEquals(time, extensions.parseDate(ReadingEntityMapper.formatDate(time)))
    }

    /**
     * Each reading's server id is "server-" plus its localId, its value is stored in MMOL as both
     * original and converted, and "gki-1" links it to the GKI.
     */
    private fun reading(localId: String, type: ReadingType2, value: Double, notes: String?) = Reading2(
        "server-$localId", localId, "SN1", MeterModel.GK_PLUS, Date(0), Date(0), null, null, null, null, null,
        ReadingValue(value, Unit.MMOL), ReadingValue(value, Unit.MMOL), type, SampleType2.BLOOD, ReadingSource.DEVICE,
        emptyList(), notes, "gki-1", null, "Europe/Berlin", "+01:00",
    )

    /** A GKI is both its halves (stored under their GKI types too), or the one half that is left. */
    @Test
    fun gkiPairsMergeAndALoneHalfStaysASingleReading() {
        val merger = ReadingPairMerger(ReadingMapper3())
        val gki = GkiEntity("gki-1", ReadingValue(4.2, Unit.EMPTY), Reading2.GenerationType.GENERATED, Date(0))
        val ketone = reading("k", ReadingType2.KETONE_GKI, 1.2, "after run")
        val glucose = reading("g", ReadingType2.GLUCOSE_GKI, 5.0, "fasting")

        // Glucose is passed first, yet the pair has ketone first and glucose second, and the notes
        // join in that same order with a newline.
        val pair = merger.merge(gki, listOf(glucose, ketone)) as CombinedReading
        assertEquals("k", pair.first.localId)
        assertEquals("g", pair.second.localId)
        assertEquals("gki-1", pair.localId)
        assertEquals("after run\nfasting", pair.notes)
        // A GKI of GENERATED type makes a pair of GENERATED origin.
        assertEquals(CombinedReading.Origin.GENERATED, pair.action)

        // Either lone half yields a SingleReading, and an empty list yields null.
        assertEquals("g", (merger.merge(gki, listOf(glucose)) as SingleReading).localId)
        assertNull(merger.merge(gki, emptyList()))
        assertTrue(merger.merge(gki, listOf(ketone)) is SingleReading)
    }
}
