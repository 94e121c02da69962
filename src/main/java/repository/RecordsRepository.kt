/*
 * saveRecords reads what is already stored for this meter over the batch's time span and drops the
 * records it matches. GKI records become GkiEntity objects keyed by their position among the fresh
 * records, and a ketone or glucose pair record picks up the id one or two places back. Readings
 * are upserted first, then only the GKIs some reading points to are inserted, then the missing
 * GKIs are recalculated.
 */
package repository

import app.dao.ReadingDeleter
import app.gki.GkiEntity
import app.mapper.MeterNames
import app.mapper.ReadingApiWrapper
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.region.model.Visibility
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementType
import com.brarovan.sdk.model.Record
import datasource.ReadingDataSourceApi
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Stores the records read from a meter as readings of that meter, each once: a record whose meter,
 * time and type are already stored is left out. A GKI that the meter worked out is stored as a GKI
 * of the ketone and glucose records after it, which carry its id.
 */
class RecordsRepository(
    private val readingsDao: ReadingDataSourceApi,
    private val readingApiWrapper: ReadingApiWrapper,
    private val gkiDao: ReadingDeleter,
) {

    suspend fun saveRecords(records: List<Record>, device: ReadingOrigin.Device) {
        // Also needed because minOf and maxOf throw NoSuchElementException on an empty list.
        if (records.isEmpty()) return
        // The key is epoch milliseconds plus type, for this meter only: a stored 08:00 ketone from
        // another meter does not block this meter's 08:00 ketone.
        val stored = readingsDao.queryReadings(records.minOf { it.date }, records.maxOf { it.date }, Visibility.ALL)
            .filter { it.serialNumber == device.serialNumber }
            .map { it.readingTime.time to it.readingType }
            .toSet()
        val now = Date()
        val meterModel = MeterNames.meterTypeOf(MeterNames.shortNameOf(device.name))
        val fresh = records.filter { (it.date.time to readingTypeOf(it.type)) !in stored }
        // Keyed by index in fresh, not in records. Example: fresh [GKI, KETONE_GKI, GLUCOSE_GKI]
        // gives {0: gki}; index 1 finds it at i - 1, and index 2 finds it at i - 2.
        val gkis = fresh.withIndex().filter { it.value.type == MeasurementType.GKI }.associate { (i, gki) ->
            i to GkiEntity(UUID.randomUUID().toString(), ReadingValue(gki.value, Unit.EMPTY), Reading2.GenerationType.DEVICE_CALCULATED, gki.date)
        }
        // Indices stay those of fresh after the filter, which the gkiId lookup relies on; a pair
        // record at index 0 or 1 simply finds no key.
        val readings = fresh.withIndex()
            .filter { it.value.type != MeasurementType.GKI }
            .map { (i, record) ->
                val glucose = record.unit == GlucoseUnitSetting.MG || record.unit == GlucoseUnitSetting.MMOL
                // All three timestamps share now, and the zone is the record's own or else the
                // device default.
                Reading2(
                    serverId = null,
                    localId = UUID.randomUUID().toString(),
                    serialNumber = device.serialNumber,
                    meterModel = meterModel,
                    readingTime = record.date,
                    rawReadingTime = record.date,
                    createdAt = now,
                    updatedAt = now,
                    clientUpdatedAt = now,
                    deletedAt = null,
                    hiddenAt = null,
                    // Glucose is kept in the other glucose unit too: mg/dL as mmol/L and back.
                    convertedValue = if (glucose) {
                        // glucose holds only for MG and MMOL, so other is the opposite one of
                        // those two.
                        val other = if (record.unit == GlucoseUnitSetting.MG) GlucoseUnitSetting.MMOL else GlucoseUnitSetting.MG
                        ReadingValue(record.valueIn(other), unitOf(other))
                    } else null,
                    originalValue = ReadingValue(record.value, unitOf(record.unit)),
                    readingType = readingTypeOf(record.type),
                    sampleType = SampleType2.BLOOD,
                    source = ReadingSource.DEVICE,
                    tags = emptyList(),
                    notes = null,
                    gkiId = (gkis[i - 1] ?: gkis[i - 2])?.takeIf { record.type in PAIR_TYPES }?.id,
                    readingZoneId = (record.timestamp?.zone ?: TimeZone.getDefault()).id,
                    originalOffset = null,
                )
            }
        // With only GKI or stored records, readings is empty, so no GKI is referenced and none
        // gets inserted.
        if (readings.isNotEmpty()) readingsDao.upsert(ArrayList(readings), false)
        // A GKI whose readings were stored before is not made again.
        if (gkis.isNotEmpty()) gkiDao.insertGkisBlocking(gkis.values.filter { gki -> readings.any { it.gkiId == gki.id } })
        // Only now, with the meter's GKIs stored, are the GKIs still missing generated.
        if (readings.isNotEmpty()) readingsDao.reCalculateGki()
    }

    /**
     * A record with no unit gets Unit.EMPTY, the unit the device GKIs carry.
     */
    private fun unitOf(unit: GlucoseUnitSetting?): Unit = when (unit) {
        GlucoseUnitSetting.MG -> Unit.MGDL
        GlucoseUnitSetting.MMOL -> Unit.MMOL
        GlucoseUnitSetting.PERCENT -> Unit.PERCENT
        GlucoseUnitSetting.GDL -> Unit.GDL
        null -> Unit.EMPTY
    }

    /**
     * An exhaustive when: a new MeasurementType must be mapped here before this compiles.
     */
    private fun readingTypeOf(type: MeasurementType): ReadingType2 = when (type) {
        MeasurementType.GLUCOSE -> ReadingType2.GLUCOSE
        MeasurementType.KETONE -> ReadingType2.KETONE
        MeasurementType.GLUCOSE_QC -> ReadingType2.GLUCOSE_QC
        MeasurementType.KETONE_QC -> ReadingType2.KETONE_QC
        MeasurementType.GLUCOSE_GKI -> ReadingType2.GLUCOSE_GKI
        MeasurementType.KETONE_GKI -> ReadingType2.KETONE_GKI
        MeasurementType.GKI -> ReadingType2.GKI
        MeasurementType.HEMATOCRIT -> ReadingType2.HEMATOCRIT
        MeasurementType.HEMOGLOBINE -> ReadingType2.HEMOGLOBIN
    }

    private companion object {
        /**
         * Only these types take a GKI id; a plain GLUCOSE record right after a GKI stays unlinked.
         */
        val PAIR_TYPES = listOf(MeasurementType.KETONE_GKI, MeasurementType.GLUCOSE_GKI)
    }
}
