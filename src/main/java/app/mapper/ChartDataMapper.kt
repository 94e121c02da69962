/*
 * Turns chart statistics, either from a server response or from locally held GKI results, into the
 * lines a chart draws: one optional line each for glucose-ketone ratio, ketone and glucose. Both
 * map overloads build each line separately and drop any line that has no points. They return the
 * remaining lines in ratio, ketone, glucose order, so the list holds zero to three lines. Glucose
 * lines are labelled with the user's glucose unit, taken from the user details repository, or from
 * the default app settings when the repository has none.
 */
package app.mapper

import app.units.UnitConverter
import result.ReadingGkiResult
import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.SampleType2 as SampleType
import app.repository.UserDetailsRepository
import app.settings.DefaultAppSettingsAcquirer
import chart.readings.AggregationPeriod
import chart.readings.ChartLineData
import com.brarovan.mmh.domain.model.ReadingType2
import com.brarovan.mmh.network.readings.model.ReadingUnit
import com.brarovan.mmh.network.readings.model.chart.AggregationInterval
import com.brarovan.mmh.network.readings.model.chart.StatsResponse

class ChartDataMapper(
    private val userDetailsRepository: UserDetailsRepository,
    private val unitConverter: UnitConverter,
    private val defaultAppSettingsAcquirer: DefaultAppSettingsAcquirer,
) {

    /**
     * Maps each network unit to the GlucoseUnit of the same name, and turns a missing unit into
     * EMPTY, so callers never receive null.
     */
    fun mapReadingUnit(unit: ReadingUnit?): GlucoseUnit {
        return when (unit) {
            ReadingUnit.MGDL -> GlucoseUnit.MGDL
            ReadingUnit.MMOLL -> GlucoseUnit.MMOLL
            ReadingUnit.GDL -> GlucoseUnit.GDL
            ReadingUnit.PERCENT -> GlucoseUnit.PERCENT
            ReadingUnit.ACE -> GlucoseUnit.ACE
            ReadingUnit.PPM -> GlucoseUnit.PPM
            ReadingUnit.GRAM -> GlucoseUnit.GRAM
            ReadingUnit.KCAL -> GlucoseUnit.KCAL
            ReadingUnit.KG -> GlucoseUnit.KG
            ReadingUnit.LBS -> GlucoseUnit.LBS
            ReadingUnit.CM -> GlucoseUnit.CM
            ReadingUnit.INCH -> GlucoseUnit.INCH
            ReadingUnit.FOOT -> GlucoseUnit.FOOT
            ReadingUnit.IU -> GlucoseUnit.IU
            ReadingUnit.MCG -> GlucoseUnit.MCG
            ReadingUnit.MMHG -> GlucoseUnit.MMHG
            ReadingUnit.BPM -> GlucoseUnit.BPM
            ReadingUnit.MS -> GlucoseUnit.MS
            ReadingUnit.MG -> GlucoseUnit.MG
            ReadingUnit.METER -> GlucoseUnit.METER
            ReadingUnit.EMPTY -> GlucoseUnit.EMPTY
            null -> GlucoseUnit.EMPTY
        }
    }

    /**
     * Uses only the first entry of each avg map; its inner map, keyed by time-bucket label,
     * becomes the line's points. The request interval is translated into the matching chart period
     * and returned with the lines.
     */
    suspend fun map(
        response: StatsResponse,
        interval: AggregationInterval,
        type: SampleType,
    ): Pair<List<ChartLineData>, AggregationPeriod> {
        // Null points are kept as null in the ratio line, which carries no unit.
        val ratio = response
            .stats
            .gki
            ?.avg
            ?.entries
            ?.firstOrNull()
            ?.value
            ?.mapValues { entry -> entry.value?.value }
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                ChartLineData(
                    GlucoseUnit.EMPTY,
                    ReadingType2.GlucoseKetonesRatio.GLUCOSE_KETONES_RATIO,
                    it,
                )
            }

        val ketone = response
            .stats
            .ketone
            ?.avg
            ?.entries
            ?.firstOrNull()
            ?.value
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // Only BLOOD maps to the blood ketone type here; every other sample type is
                // charted as urine ketone.
                val supportedType = if (type == SampleType.BLOOD) {
                    ReadingType2.KetoneType.KetoneBlood.KETONE_BLOOD
                } else {
                    ReadingType2.KetoneType.KetoneUrine.KETONE_URINE
                }
                // Takes the unit from the first non-null point; if every point is null,
                // firstNotNullOf throws NoSuchElementException.
                val unit = it.values.firstNotNullOf { value -> value }.unit.let { rU -> mapReadingUnit(rU) }

                ChartLineData(unit, supportedType, it.mapValues { entry -> entry.value?.value })
            }

        val glucose = response
            .stats
            .glucose
            ?.avg
            ?.entries
            ?.firstOrNull()
            ?.value
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // Read once per call, so every glucose point in this response is compared against
                // the same unit.
                val currentUserGlucoseUnit = userDetailsRepository.glucoseUnit.value
                    ?: defaultAppSettingsAcquirer.map()
                val gotMeasureUnit = it.values
                    .firstNotNullOf { value -> value }
                    .unit
                    .let { rU -> mapReadingUnit(rU) }

                // Values are converted into the user's glucose unit when the response uses another one
                val convertFunc = if (gotMeasureUnit != currentUserGlucoseUnit) {
                    // For example, a response in MMOLL for a user on MGDL turns "5.5" into "99.0";
                    // any other source unit is divided by 18 instead, so "90" becomes "5.0".
                    GlucoseUnitConverter(gotMeasureUnit, this)
                } else {
                    IdentityStringFunction.IDENTITY
                }

                val map = it.mapValues {
                    // Null points stay null and are never passed to the converter.
                    it.value?.value?.let(convertFunc)
                }.takeIf { it.isNotEmpty() }

                if (map == null) {
                    null
                } else {
                    ChartLineData(
                        currentUserGlucoseUnit,
                        ReadingType2.GlucoseBlood.GLUCOSE_BLOOD,
                        map,
                    )
                }
            }

        // The when covers every AggregationInterval one-to-one, so adding an interval value breaks
        // compilation here.
        val period =
            when (interval) {
                AggregationInterval.TOTAL -> AggregationPeriod.Total
                AggregationInterval.DAY -> AggregationPeriod.Day
                AggregationInterval.DAY_OF_WEEK -> AggregationPeriod.DayOfWeek
                AggregationInterval.WEEK -> AggregationPeriod.Week
                AggregationInterval.MONTH -> AggregationPeriod.Month
                AggregationInterval.YEAR -> AggregationPeriod.Year
            }
        val resultList = listOfNotNull(ratio, ketone, glucose)

        return resultList to period
    }

    /**
     * Points are keyed by the reading time's time value as a string; when two readings share a
     * time, associate keeps the later one.
     */
    suspend fun map(
        result: ReadingGkiResult,
        type: SampleType,
    ): List<ChartLineData> {
        val ratio = result
            .gkiRelations
            .filter { !it.gki.value.value.isInfinite() }
            .associate {
                it.gki.readingTime.time.toString() to it.gki.value.value.toString()
            }.takeIf { map ->
                map.isNotEmpty()
            }?.let {
                ChartLineData(
                    GlucoseUnit.EMPTY,
                    ReadingType2.GlucoseKetonesRatio.GLUCOSE_KETONES_RATIO,
                    it,
                )
            }

        // Plain, GKI and QC ketone readings all feed one line with their original values.
        val ketone = result
            .readings
            .filter { it.readingType.toReadingKind() in listOf(ReadingKind.KETONE, ReadingKind.KETONE_GKI, ReadingKind.KETONE_QC) }
            .associate {
                it.readingTime.time.toString() to it.originalValue.value.toString()
            }
            .takeIf { it.isNotEmpty() }
            ?.let {
                val supportedType = when (type) {
                    SampleType.BLOOD -> ReadingType2.KetoneType.KetoneBlood.KETONE_BLOOD
                    SampleType.BREATH_ACE -> ReadingType2.KetoneType.KetoneBreathACE.KETONE_BREATH_ACE
                    SampleType.BREATH_PPM -> ReadingType2.KetoneType.KetoneBreathPPM.KETONE_BREATH_PPM
                    else -> ReadingType2.KetoneType.KetoneUrine.KETONE_URINE
                }
                // Breath sample types get ACE or PPM; blood, urine and any other type are labelled
                // MMOLL.
                val unit = when (type) {
                    SampleType.BREATH_ACE -> GlucoseUnit.ACE
                    SampleType.BREATH_PPM -> GlucoseUnit.PPM
                    else -> GlucoseUnit.MMOLL
                }

                ChartLineData(unit, supportedType, it)
            }
        // Resolved once, before the glucose filter, so every reading is checked against the same
        // unit.
        val currentUserGlucoseUnit = userDetailsRepository.glucoseUnit.value
            ?: defaultAppSettingsAcquirer.map()

        val glucose = result
            .readings
            .filter { it.readingType.toReadingKind() in listOf(ReadingKind.GLUCOSE, ReadingKind.GLUCOSE_GKI, ReadingKind.GLUCOSE_QC) }
            .associate {
                // Readings in another unit carry the value in the user's unit as secondary value
                val measureValue =
                    if (currentUserGlucoseUnit == it.originalValue.unit.toGlucoseUnit()) {
                        it.originalValue.value.toString()
                    } else {
                        // When the units differ, the converted value must be present, or the !!
                        // throws NullPointerException.
                        it.convertedValue!!.value.toString()
                    }

                it.readingTime.time.toString() to measureValue
            }
            .takeIf { it.isNotEmpty() }
            ?.let {
                ChartLineData(currentUserGlucoseUnit, ReadingType2.GlucoseBlood.GLUCOSE_BLOOD, it)
            }

        // An empty list means there were no readings of any charted kind.
        val resultList = listOfNotNull(ratio, ketone, glucose)

        return resultList
    }
}

/**
 * Converts string values between mmol/L and mg/dL by a factor of 18. The direction depends only on
 * whether the source unit is MMOLL. Input that is not numeric throws NumberFormatException.
 */
private class GlucoseUnitConverter(
    private val fromUnit: GlucoseUnit,
    private val mapper: ChartDataMapper,
) : Function1<String, String> {
    // mmol/L <-> mg/dL
    override fun invoke(p1: String): String {
        return if (fromUnit == GlucoseUnit.MMOLL)
            (p1.toDouble() * 18).toString()
        else
            (p1.toDouble() / 18).toString()
    }
}

/**
 * Returns strings unchanged; IDENTITY is one shared instance, used when no conversion is needed.
 */
private class IdentityStringFunction : Function1<String, String> {
    override fun invoke(p1: String) = p1

    companion object {
        val IDENTITY = IdentityStringFunction()
    }
}
