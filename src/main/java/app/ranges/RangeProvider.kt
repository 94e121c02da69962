/*
 * Looks up the target range a reading falls in, and builds the min/max limits for a reading from
 * stored preferences. get picks a unit, converts and possibly rescales the value, then narrows the
 * repository's ranges by metric and unit and returns the first whose bounds hold the value.
 * rangesForReading reads eight preference-backed entries and, depending on the reading's flags,
 * returns the glucose entry, the ketone entry, or a composite of the ratio entry with both. Both
 * paths depend on the stored glucose unit and ratio type in the user details repository, with a
 * region's default glucose unit as fallback.
 */
package app.ranges

import android.content.SharedPreferences
import app.fragment.hilt.RegionProvider
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import app.readings.model.SampleType2
import app.repository.RangesRepository
import app.repository.UserDetailsRepository
import com.brarovan.mmh.domain.model.ReadingModel
import app.readings.model.ReadingKind as ReadingType
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.pow
import java.lang.Math as MathUtils
import range2.MinMaxRange
import range2.MinMaxRange.Entry
import range2.Range
import range2.RangeMetric

@Singleton
class RangeProvider
@Inject
constructor(
    private val rangesRepository: RangesRepository,
    private val userDetailsRepository: UserDetailsRepository,
    private val unitRepository: RegionProvider
    ) {

    // Returns null when the reading has no value in the chosen unit or when no range matches.
    suspend operator fun get(reading: ReadingModel): Range? {
        // Flagged readings use the user's stored glucose unit, falling back to the current
        // region's default; all other readings keep their own unit.
        val unit = if (reading.isFlagged) {
            userDetailsRepository.getStoredGlucoseUnit() ?: unitRepository.getRegion().defaultGlucoseUnit
        } else {
            reading.unit
        }
        val value = reading.getValueIn(unit) ?: return null
        // For manual readings under the DBR ratio type, the value is multiplied by 18 and rounded
        // to a whole number, so 2.5 becomes 45.0; other readings are compared unscaled.
        var roundedValue = if (reading.isManual && userDetailsRepository.getStoredRatioType() == RatioType2.DBR) {
            // Round to whole numbers (no decimal places)
            val multiplier = 10.0.pow(0)
            MathUtils.round(value * 18 * multiplier) / multiplier
        } else value

        // Only the first matching range in repository order is returned, so overlapping ranges
        // resolve to the earlier one.
        return rangesRepository.ranges
            .filter {
                // The metric is recomputed for each range. GKI readings match DBR ranges when the
                // stored ratio type is DBR, and reading types other than the three listed map to
                // null.
                val type = when (reading.readingType) {
                    ReadingType.GLUCOSE -> RangeMetric.GLUCOSE
                    ReadingType.KETONE -> RangeMetric.KETONE

                    ReadingType.GKI ->
                        if (userDetailsRepository.getStoredRatioType() == RatioType2.DBR)
                            RangeMetric.DBR
                        else
                            RangeMetric.GKI

                    else -> null
                }
                it.readingType == type
            }
            .filter { it.readingUnit == unit }
            .find {
                // The minimum is always inclusive and only the maximum follows isInclusive, so
                // with min 4 and an exclusive max 6, a value of 6.0 matches nothing but 5.99 does.
                return@find if (it.max.isInclusive) {
                    roundedValue <= it.max.value && roundedValue >= it.min.value
                } else {
                    roundedValue >= it.min.value && roundedValue < it.max.value
                }
            }
    }

    fun rangesForReading(reading: ReadingModel): MinMaxRange {
        val sharedPreferences: SharedPreferences = rangesRepository.sharedPreferences
        // Each entry reads its bounds from shared preferences, using the listed defaults when a
        // key is unset.
        val items = listOf(
            Entry(
                sharedPreferences.getFloat("glucoseMgdlMin", 70.0f),
                sharedPreferences.getFloat("glucoseMgdlMax", 110.0f),
                MinMaxRange.RangeKind.GLUCOSE_MGDL
            ),
            Entry(
                sharedPreferences.getFloat("glucoseMmollMin", 4.0f),
                sharedPreferences.getFloat("glucoseMmollMax", 6.0f),
                MinMaxRange.RangeKind.GLUCOSE_MMOLL
            ),
            Entry(
                sharedPreferences.getFloat("gkiMin", 0.0f),
                sharedPreferences.getFloat("gkiMax", 10.0f),
                MinMaxRange.RangeKind.GKI
            ),
            Entry(
                sharedPreferences.getFloat("dbrMin", 0.0f),
                sharedPreferences.getFloat("dbrMax", 180.0f),
                MinMaxRange.RangeKind.DBR
            ),
            Entry(
                sharedPreferences.getFloat("ketonesMin", 0.5f),
                sharedPreferences.getFloat("ketonesMax", 8.0f),
                MinMaxRange.RangeKind.KETONES_MMOLL
            ),
            Entry(
                sharedPreferences.getFloat("ketonesBloodAceMin", 0.0f),
                sharedPreferences.getFloat("ketonesBloodAceMax", 250.0f),
                MinMaxRange.RangeKind.KETONES_BREATH_ACE
            ),
            Entry(
                sharedPreferences.getFloat("ketonesBloodPpmMin", 0.0f),
                sharedPreferences.getFloat("ketonesBloodPpmMax", 100.0f),
                MinMaxRange.RangeKind.KETONES_BREATH_PPM
            ),
            Entry(
                sharedPreferences.getFloat("ketonesUrineMmollMin", 0.0f),
                sharedPreferences.getFloat("ketonesUrineMmollMax", 16.0f),
                MinMaxRange.RangeKind.KETONES_URINE_MMOLL
            )
        )
        // Manual is checked first, so a reading that is also flagged or synced still gets the
        // composite range.
        return if (reading.isManual) {
            // Build a composite MinMaxRange containing DBR/GKI, glucose and ketone information
            val sampleType = reading.status
            // Any stored ratio type other than GKI, including none, selects the DBR entry.
            val ratioRange = items.first {
                it.kind == if (userDetailsRepository.getStoredRatioType() == RatioType2.GKI) MinMaxRange.RangeKind.GKI else MinMaxRange.RangeKind.DBR
            }
            MinMaxRange.Split(
                ratioRange.min,
                ratioRange.max,
                ratioRange.kind,
                findGlucoseRange(items),
                findKetoneRange(items, sampleType)
            )
        } else if (reading.isFlagged) {
            findGlucoseRange(items)
        } else if (reading.isSynced) {
            findKetoneRange(items, reading.status)
        } else {
            // Readings that are not manual, flagged or synced have no range.
            throw IllegalStateException("Unsupported reading unit ${reading.unit}")
        }
    }

    fun findGlucoseRange(items: List<Entry>): Entry {
        return items.first {
            // When no unit is stored, this uses the default region rather than the current one.
            // Any unit besides MMOLL and MGDL throws, and first throws if items has no entry of
            // the chosen kind.
            val glucoseUnit = userDetailsRepository.getStoredGlucoseUnit()
                ?: unitRepository.defaultRegion.defaultGlucoseUnit
            it.kind ==
                    when (glucoseUnit) {
                        GlucoseUnit.MMOLL -> MinMaxRange.RangeKind.GLUCOSE_MMOLL
                        GlucoseUnit.MGDL -> MinMaxRange.RangeKind.GLUCOSE_MGDL
                        else -> throw IllegalStateException("Unsupported reading unit $glucoseUnit")
                    }
        }
    }

    companion object {
        @JvmStatic
        fun findKetoneRange(items: List<Entry>, sampleType: SampleType2): Entry {
            // Breath and urine sample types select their own entries, and every other sample type
            // falls back to the KETONES_MMOLL entry.
            return items.first {
                it.kind ==
                        when (sampleType) {
                            SampleType2.BREATH_ACE -> MinMaxRange.RangeKind.KETONES_BREATH_ACE
                            SampleType2.BREATH_PPM -> MinMaxRange.RangeKind.KETONES_BREATH_PPM
                            SampleType2.URINE -> MinMaxRange.RangeKind.KETONES_URINE_MMOLL
                            else -> MinMaxRange.RangeKind.KETONES_MMOLL
                        }
            }
        }
    }

}
