/*
 * Builds a vertical chart scale from a min/max range by padding the bounds, spreading eleven ticks
 * between them, labelling each tick and deriving a gradient brush. Factory.create is the entry
 * point: it makes the ticks with multik linspace, decides once whether labels drop their decimals,
 * maps each tick to a ScalePoint with a fractional offset, then passes the padded and raw bounds
 * to buildRangeGradient.
 */
package app.chart

import app.readings.model.GlucoseUnit
import app.readings.model.ReadingSource
import chartmodel.ChartData.PointScale
import com.brarovan.mmh.domain.model.ReadingModel
import dial.Brush
import glucose.format.FormatConfig
import org.jetbrains.kotlinx.multik.api.linspace
import org.jetbrains.kotlinx.multik.api.mk
import org.jetbrains.kotlinx.multik.ndarray.operations.all
import org.jetbrains.kotlinx.multik.ndarray.operations.toList
import range2.MinMaxRange
import range2.MinMaxRange.RangeKind
import kotlin.math.pow
import kotlin.math.round

internal class ChartScale(
    val yMin: Float,
    val yMax: Float,
    val ticks: List<PointScale.ScalePoint>,
    val descriptor: Brush,
) {
    internal object Factory {
        fun create(
            minMaxValue: MinMaxRange,
            reading: ReadingModel,
            formatConfig: FormatConfig,
            glucoseUnit: GlucoseUnit,
        ): ChartScale {
            // Lower bound is halved and upper raised by 20%, so a range of 70..180 gives yMin 35
            // and yMax 216, with tick steps of 18.1.
            val yMin = minMaxValue.min * 0.5f
            val yMax = minMaxValue.max * 1.2f

            // Eleven evenly spaced ticks between the padded bounds
            val ticks = mk.linspace<Float>(yMin.toDouble(), yMax.toDouble(), 11)

            // Labels drop their decimals when every tick is a whole number, or always for DBR
            val useIntegers =
                ticks
                    .all { it.roundToDecimals(1) % 1 == 0f || minMaxValue.kind == RangeKind.DBR }

            // Converting to a plain list allows index-aware mapping, since the index picks the end
            // labels and the offset.
            val values = ticks.toList()

            val scaledPoints =
                values
                    .mapIndexed { i, value ->
                        val rounded = value.roundToDecimals(1)
                        // With the 35..216 example the ticks 53.1, 71.2 and so on aren't whole, so
                        // values stay one-decimal Floats unless the kind is DBR, where toInt
                        // truncates toward zero.
                        val v: Number = if (useIntegers) rounded.toInt() else rounded
                        val label =
                            when (i) {
                                // Only the first and last ticks get end labels: device-origin
                                // readings use the configured low or high text, others prefix the
                                // value with "<" or ">".
                                0 ->
                                    when (reading.origin) {
                                        ReadingSource.DEVICE, ReadingSource.DEVICE_CALCULATED -> formatConfig.loText
                                        else -> "<$v"
                                    }
                                10 ->
                                    when (reading.origin) {
                                        ReadingSource.DEVICE, ReadingSource.DEVICE_CALCULATED -> formatConfig.hiText
                                        else -> ">$v"
                                    }
                                else -> v.toString()
                            }
                        val offsetPercent =
                            when (minMaxValue.kind) {
                                // For GKI and DBR the offsets run 1.0 down to 0.0, reversing tick
                                // placement; other kinds run 0.0 up to 1.0 in steps of 0.1.
                                RangeKind.GKI, RangeKind.DBR -> 1 - (i.toFloat() / 10)
                                else -> i.toFloat() / 10
                            }
                        // The stored tick value comes from v, so in integer mode it is the
                        // truncated number, not the raw tick.
                        PointScale.ScalePoint(v.toFloat(), offsetPercent, label)
                    }

            val yMinForScale = yMin.toDouble()
            val yMaxForScale = yMax.toDouble()
            // The gradient gets the padded bounds together with the unpadded range min and max.
            val descriptor =
                buildRangeGradient(
                    firstReading = reading,
                    highThresholdInMgdl = yMinForScale,
                    normalThresholdInMgdl = minMaxValue.min.toDouble(),
                    targetThresholdInMgdl = minMaxValue.max.toDouble(),
                    maxVsInMgdl = yMaxForScale,
                    minVsInMgdl = yMaxForScale,
                    requestedUnit = glucoseUnit,
                )
            return ChartScale(
                yMin = yMin,
                yMax = yMax,
                ticks = scaledPoints,
                descriptor = descriptor,
            )
        }
    }
}

/**
 * kotlin.math.round sends halves to the even neighbour; with decimals 1, 53.14 becomes 531.4,
 * rounds to 531 and returns 53.1, subject to Float precision.
 */
private fun Float.roundToDecimals(decimals: Int): Float {
    val factor = 10.0.pow(decimals).toFloat()
    return round(this * factor) / factor
}
