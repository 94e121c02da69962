/*
 * Builds an axis scale whose bounds are rounded outward to a multiple of roundClosestTo. The step
 * is chosen from 1, 2, 5 or 10 times a power of ten so that about the requested number of
 * divisions fit. niceStep is applied twice: first it rounds the whole range up, then it rounds
 * each division's share to the nearest nice value.
 */
package app.ticks

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

class RoundedTicks(minValue: Float, maxValue: Float, roundClosestTo: Float, divisions: Int) :
    TickScale {
    override val min: Float
    override val max: Float
    override val step: Float

    init {
        // A zero grid would otherwise make roundToMultiple divide by zero.
        if (roundClosestTo <= 0f) {
            throw IllegalArgumentException("roundClosestTo must be a positive number")
        }
        // number of decimal places in roundClosestTo, used to scale to whole numbers
        var factor10 = 0
        var factor = roundClosestTo
        if (factor < 1f) {
            // Only grids below 1 are scaled. For 0.25 the loop gives 2.5 and then 25, so factor10
            // ends at 2. Grids of 1 or more keep factor10 at 0.
            while (factor % 1 > 0f) {
                factor *= 10f
                factor10++
            }
        }
        // A NaN bound becomes 0. Rounding happens on the scaled grid: with roundClosestTo 0.5,
        // maxValue 7.3 gives 73, ceil(73/5) = 15, 75, then 7.5.
        min = if (minValue.isNaN()) 0f else (roundToMultiple(
            minValue * 10f.pow(factor10),
            roundClosestTo * 10f.pow(factor10),
            false
        )
                / 10f.pow(factor10))
        max = if (maxValue.isNaN()) 0f else (roundToMultiple(
            maxValue * 10f.pow(factor10),
            roundClosestTo * 10f.pow(factor10),
            true
        )
                / 10f.pow(factor10))
        // With min 0, max 7.5 and 5 divisions, niceStep(7.5, false) gives 10, 10 / 5 is 2, and
        // niceStep(2, true) keeps 2.
        step = niceStep(niceStep(max - min, false) / divisions, true)
    }

    companion object {
        /**
         * Zero returns 0; other values round up to the grid for a maximum and down otherwise.
         */
        fun roundToMultiple(value: Float, multiple: Float, isMax: Boolean): Float {
            if (value > 0f) {
                val roundedDecimal = value / multiple
                return (if (isMax) ceil(roundedDecimal.toDouble()) else floor(roundedDecimal.toDouble())).toFloat() * multiple
            }
            if (value < 0f) {
                val roundedDecimal = value / multiple
                // For a negative minimum, floor moves away from zero: -73 on a grid of 5 gives
                // floor(-14.6) = -15, so the result is -75.
                return (if (isMax) ceil(roundedDecimal.toDouble()) else floor(roundedDecimal.toDouble())).toFloat() * multiple
            }
            return 0f
        }

        fun niceStep(range: Float, below: Boolean): Float {
            // magnitude is the power of ten at or below range, so baseRange falls in [1, 10). For
            // a range of 7.5, magnitude is 1 and baseRange is 7.5.
            val magnitude =
                10f.pow(floor(log10(range.toDouble()).toFloat().toDouble()).toFloat())
            val baseRange = range / magnitude
            var roundedBaseRange = 10f
            // When below is false, the result is the smallest of 1, 2, 5 or 10 that is at least
            // baseRange. When below is true, the value is rounded to the nearest of these using
            // the cut points 1.5, 3 and 7.
            if (below) {
                if (baseRange < 1.5f) {
                    roundedBaseRange = 1f
                } else if (baseRange < 3f) {
                    roundedBaseRange = 2f
                } else if (baseRange < 7f) {
                    roundedBaseRange = 5f
                }
            } else if (baseRange <= 1f) {
                roundedBaseRange = 1f
            } else if (baseRange <= 2f) {
                roundedBaseRange = 2f
            } else if (baseRange <= 5f) {
                roundedBaseRange = 5f
            }
            // A zero range gives a magnitude of 0, so the result is 0 whichever branch was taken.
            return roundedBaseRange * magnitude
        }
    }

    override fun toString(): String {
        return "min: $min, max: $max, tick: $step"
    }
}
