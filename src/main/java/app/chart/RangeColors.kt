/*
 * Picks CardColors palettes for glucose readings and builds a gradient of color stops for a range
 * scale. Five palette functions choose colors by the reading type's ordinal, and for ordinals 0
 * and 28 by the status ordinal; any other type ordinal throws IllegalStateException through error.
 * buildRangeGradient divides its thresholds by minVsInMgdl to get stop offsets, always adds two
 * stops, and adds up to three more depending on the reading's value. colorsForValue places a value
 * in bands around a MinMaxRange and maps each band to a palette, reversing the outer palettes for
 * Split ranges.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.readings.model.GlucoseUnit
import com.brarovan.mmh.domain.model.ReadingModel
import dial.Brush.GradientWithStops as ScaleDescriptorBuilder
import range2.MinMaxRange

/**
 * Offsets are threshold divided by minVsInMgdl, so a threshold equal to minVsInMgdl lands at 1.0.
 * A zero minVsInMgdl gives Infinity or NaN offsets, since this is Double division, not an
 * exception.
 */
fun buildRangeGradient(
    firstReading: ReadingModel,
    highThresholdInMgdl: Double,
    normalThresholdInMgdl: Double,
    targetThresholdInMgdl: Double,
    maxVsInMgdl: Double,
    minVsInMgdl: Double,
    requestedUnit: GlucoseUnit,
): ScaleDescriptorBuilder {
    // Only the background color of each palette is used below.
    val lowColors = lowColors(firstReading)
    val hyperColors = elevatedColors(firstReading)
    val normalColors = inRangeColors(firstReading)
    val targetRangeColors = highColors(firstReading)
    val lightTargetColors = targetColors(firstReading)

    val offset7 = highThresholdInMgdl / minVsInMgdl
    val offset6 = normalThresholdInMgdl / minVsInMgdl
    val offset5 = targetThresholdInMgdl / minVsInMgdl

    // This is the target threshold plus 10%, capped at minVsInMgdl. For example, target 180 with
    // min 250 gives 198, so the offset is 0.792. Target 240 gives 264, which is capped to 250, so
    // the offset is 1.0.
    val targetTackOn = 0.1 * targetThresholdInMgdl + targetThresholdInMgdl
    var targetTackOnScaled = if (targetTackOn > minVsInMgdl) minVsInMgdl else targetTackOn

    val targetTackOnScaledOffset = targetTackOnScaled / minVsInMgdl
    // This can exceed 1.0 when maxVsInMgdl is larger than minVsInMgdl.
    val maxScaledOffset = maxVsInMgdl / minVsInMgdl

    val colorStops = arrayListOf(
        offset7.toFloat() to lowColors.backgroundColor,
        offset6.toFloat() to hyperColors.backgroundColor
    )

    // The reading's own value is used when its unit matches the requested one. Otherwise the
    // secondary measurement is used, falling back to the primary value when there is none.
    val value = if (requestedUnit == firstReading.unit) {
        firstReading.value
    } else {
        firstReading.secondaryMeasurement?.value ?: firstReading.value
    }.toFloat()

    val minSize = normalThresholdInMgdl

    // The three checks are independent, not nested. With normal 70, target 180 and a capped
    // tack-on of 198, a value of 120 adds only the offset5 stop. A value of 190 also adds the
    // 0.792 stop, and only 198 or more adds the maxScaledOffset stop.
    if (value >= minSize) {
        colorStops.add(offset5.toFloat() to normalColors.backgroundColor)
    }
    if (value >= targetThresholdInMgdl) {
        colorStops.add(targetTackOnScaledOffset.toFloat() to targetRangeColors.backgroundColor)
    }
    if (value >= targetTackOnScaled) {
        colorStops.add(maxScaledOffset.toFloat() to lightTargetColors.backgroundColor)
    }

    // Stops are handed over in the order added, with no sorting here.
    return ScaleDescriptorBuilder(colorStops)
}

// Colors are picked by the reading type's ordinal; for ordinals 0 and 28 the status ordinal decides.
fun inRangeColors(reading: ReadingModel): CardColors = when (reading.readingType.ordinal) {
    2 -> CardColors(Color(0xFF475569), Color(0xFFFFFFFF))
    1, 29 -> CardColors(Color(0xFFB4A69D), Color(0xFFFFFFFF))
    // A status ordinal above 3 falls through to the else palette.
    0, 28 -> when (reading.status.ordinal) {
        0 -> CardColors(Color(0xFF10B3CF), Color(0xFFFFFFFF))
        1, 2 -> CardColors(Color(0xFF5A3A78), Color(0xFFFFFFFF))
        3 -> CardColors(Color(0xFF971B5A), Color(0xFFFFFFFF))
        else -> CardColors(Color(0xFFD1D5DB), Color(0xFF27272A))
    }

    else -> error("No range color for $reading found.")
}

/**
 * Uses the same ordinal lookup as inRangeColors, and throws for unlisted reading type ordinals.
 */
fun highColors(reading: ReadingModel): CardColors = when (reading.readingType.ordinal) {
    2 -> CardColors(Color(0xFF096272), Color(0xFFF4F4F5))
    1, 29 -> CardColors(Color(0xFF402A56), Color(0xFFF4F4F5))
    0, 28 -> when (reading.status.ordinal) {
        0 -> CardColors(Color(0xFF4B5563), Color(0xFFF4F4F5))
        1, 2 -> CardColors(Color(0xFF881337), Color(0xFFF4F4F5))
        3 -> CardColors(Color(0xFFBE123C), Color(0xFFF4F4F5))
        else -> CardColors(Color(0xFFFB923C), Color(0xFF28231F))
    }

    else -> error("No range color for $reading found.")
}

/**
 * Uses the same ordinal lookup as the other palettes, with a separate text color for each status
 * branch.
 */
fun elevatedColors(reading: ReadingModel): CardColors = when (reading.readingType.ordinal) {
    2 -> CardColors(Color(0xFF525252), Color(0xFFF4F4F5))
    1, 29 -> CardColors(Color(0xFF857366), Color(0xFFF4F4F5))
    0, 28 -> when (reading.status.ordinal) {
        0 -> CardColors(Color(0xFF55DBF2), Color(0xFF053942))
        1, 2 -> CardColors(Color(0xFFA787C5), Color(0xFF261933))
        3 -> CardColors(Color(0xFFE56FAB), Color(0xFFFFFFFF))
        else -> CardColors(Color(0xFFFB923C), Color(0xFF28231F))
    }

    else -> error("No range color for $reading found.")
}

/**
 * Same lookup scheme. For ordinals 1 and 29, lowColors is what buildRangeGradient puts at the
 * high-threshold stop.
 */
fun lowColors(reading: ReadingModel): CardColors = when (reading.readingType.ordinal) {
    2 -> CardColors(Color(0xFF62554B), Color(0xFFF4F4F5))
    1, 29 -> CardColors(Color(0xFFEF4444), Color(0xFFF4F4F5))
    0, 28 -> when (reading.status.ordinal) {
        0 -> CardColors(Color(0xFFB3EFF9), Color(0xFF053942))
        1, 2 -> CardColors(Color(0xFFD9CCE6), Color(0xFF261933))
        3 -> CardColors(Color(0xFFF5C7DE), Color(0xFF410C27))
        else -> CardColors(Color(0xFFB91C1C), Color(0xFFF4F4F5))
    }

    else -> error("No range color for $reading found.")
}

/**
 * For ordinals 0 and 28, every status branch returns the same pair, so the status has no effect
 * here.
 */
fun targetColors(reading: ReadingModel): CardColors = when (reading.readingType.ordinal) {
    2 -> CardColors(Color(0xFF10B3CF), Color(0xFFECFBFE))
    1, 29 -> CardColors(Color(0xFF6B21A8), Color(0xFFF4F4F5))
    0, 28 -> when (reading.status.ordinal) {
        0 -> CardColors(Color(0xFFB91C1C), Color(0xFFF4F4F5))
        1, 2 -> CardColors(Color(0xFFB91C1C), Color(0xFFF4F4F5))
        3 -> CardColors(Color(0xFFB91C1C), Color(0xFFF4F4F5))
        else -> CardColors(Color(0xFFB91C1C), Color(0xFFF4F4F5))
    }

    else -> error("No range color for $reading found.")
}

fun colorsForValue(
    reading: ReadingModel,
    minMaxValue: MinMaxRange,
    requestedUnit: GlucoseUnit
): CardColors {
    // Bands for min 70 and max 180: low is 35 and high is 198. A value of 50 falls between low and
    // min, 190 falls between max and high, and 198 or more reaches the else branch.
    val low = minMaxValue.min * 0.5f
    val highTmp = minMaxValue.max * 1.2f
    // For a positive max, 1.1 times max is already below 1.2 times max. The cap only changes the
    // result when max is negative.
    val high = (minMaxValue.max * 1.1f).let {
        if (it > highTmp) highTmp else it
    }

    // Unit selection matches buildRangeGradient.
    val value = if (requestedUnit == reading.unit) {
        reading.value
    } else {
        reading.secondaryMeasurement?.value ?: reading.value
    }

    val floatValue = value.toFloat()

    // Split ranges swap the outer palettes, using targetColors far below the range and lowColors
    // far above.
    return if (minMaxValue is MinMaxRange.Split) {
        when {
            floatValue < low -> targetColors(reading)
            floatValue >= low && floatValue < minMaxValue.min -> highColors(reading)
            // The range is inclusive at both ends. Since branches are tried in order, a value
            // reaching the next branch is already above max.
            floatValue in minMaxValue.min..minMaxValue.max -> inRangeColors(reading)
            floatValue < high -> elevatedColors(reading)
            else -> lowColors(reading)
        }
    } else {
        // Plain ranges use lowColors, elevatedColors, inRangeColors, highColors and targetColors
        // from the lowest band to the highest.
        when {
            floatValue < low -> lowColors(reading)
            floatValue >= low && floatValue < minMaxValue.min -> elevatedColors(reading)
            floatValue in minMaxValue.min..minMaxValue.max -> inRangeColors(reading)
            floatValue < high -> highColors(reading)
            else -> targetColors(reading)
        }
    }
}
