/*
 * Rebuilds one domain reading from a stored GKI record and the readings attached to it. merge
 * looks up a ketone reading and a glucose reading with findReading and maps each through
 * ReadingMapper3. It returns the single reading when only one is present, a CombinedReading when
 * both are present, and null when neither is found.
 */
package app.mapper

import app.gki.GkiEntity
import app.readings.model.ReadingKind
import app.readings.model.SampleType2
import app.region.model.Reading2
import app.region.model.ReadingType2
import app.tags.TagList
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.domain.model.SingleReading

class ReadingPairMerger(val mapper: ReadingMapper3) {

    companion object {
        /**
         * Find the given reading type in a list of readings. Checks for compound types
         *
         * @param readingType The reading type to find
         * @return The first reading matching the given type, or null if not found
         */
        fun List<Reading2>.findReading(readingType: ReadingType2): Reading2? {
            val matches = when (readingType) {
                // Asking for KETONE also accepts KETONE_GKI, and the first match in list order
                // wins; for example, [GLUCOSE_GKI, KETONE_GKI, KETONE] with KETONE returns the
                // KETONE_GKI entry.
                ReadingType2.KETONE -> listOf(ReadingType2.KETONE, ReadingType2.KETONE_GKI)
                ReadingType2.GLUCOSE -> listOf(ReadingType2.GLUCOSE, ReadingType2.GLUCOSE_GKI)
                else -> listOf(readingType)
            }
            return firstOrNull { it.readingType in matches }
        }
    }

    fun merge(entity: GkiEntity, readings: List<Reading2>): ReadingModel? {
        val ketoneReading: SingleReading? =
            readings.findReading(ReadingType2.KETONE)?.let { mapper.toPojo(it) }
        val glucoseReading: SingleReading? =
            readings.findReading(ReadingType2.GLUCOSE)?.let { mapper.toPojo(it) }
        // Any other reading types in the list are ignored; only the ketone and glucose lookups
        // decide the result.
        return if (ketoneReading == null && glucoseReading != null) {
            glucoseReading
        } else if (ketoneReading != null && glucoseReading == null) {
            ketoneReading
        } else if (ketoneReading != null && glucoseReading != null) {
            // The ketone reading supplies the device, timestamps, source, zone and offset, while
            // the id, reading time, origin and value come from the GKI entity, and clientUpdatedAt
            // is cleared. Tags are joined with glucose first and passed through TagList.normalize.
            // Notes are joined ketone first with a newline, and a blank result becomes null, so
            // notes "a" and null give "a".
            CombinedReading(
                first = ketoneReading,
                second = glucoseReading,
                action = when (entity.gkiType) {
                    // This when also has no else branch, so every generation type must have a
                    // matching origin.
                    Reading2.GenerationType.DEVICE_CALCULATED -> CombinedReading.Origin.DEVICE_CALCULATED
                    Reading2.GenerationType.GENERATED -> CombinedReading.Origin.GENERATED
                },
                localId = entity.id,
                device = ketoneReading.device,
                readingTime = entity.readingTime,

                createdAt = ketoneReading.createdAt,
                updatedAt = ketoneReading.updatedAt,
                clientUpdatedAt = null,

                deletedAt = ketoneReading.deletedAt,
                hiddenAt = ketoneReading.hiddenAt,
                readingType = ReadingKind.GKI,

                sampleType = SampleType2.BLOOD,
                source = ketoneReading.source,

                tags = TagList.normalize(glucoseReading.tags + ketoneReading.tags),

                notes = listOf(ketoneReading.notes, glucoseReading.notes)
                    .filterNotNull().joinToString("\n").takeIf { it.isNotBlank() },

                originalValue = entity.value.toReadingValue(),


                readingZoneId = ketoneReading.readingZoneId,
                originalOffset = ketoneReading.originalOffset,
                converter = null,
            )
        } else null
    }


}
