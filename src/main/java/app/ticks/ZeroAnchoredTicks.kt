/*
 * Builds a scale that always starts at 0 and ends at maxValue cut to a whole number, and splits
 * that span evenly into the given number of divisions.
 */
package app.ticks

class ZeroAnchoredTicks(maxValue: Float, divisions: Int) : TickScale {
    override val min: Float
    override val max: Float
    override val step: Float

    init {
        min = if (0f.isNaN()) 0f else {
            truncate(0f)
        }
        // truncate drops the fraction toward zero, so 7.9 gives 7 and -7.9 gives -7. A NaN maximum
        // becomes 0.
        max = if (maxValue.isNaN()) 0f else {
            truncate(maxValue)
        }
        // This is plain float division, so a max of 7 with 2 divisions gives a step of 3.5, not a
        // whole number.
        step = (max - min) / divisions
    }

    companion object {
        fun truncate(value: Float): Float {
            if (value > 0f) {
                val truncate: Float = value.toInt() + 1f - 1
                val truncated = truncate / 1f
                return (truncated * 1f)
            } else if (value < 0f) {
                val truncate: Float = value.toInt() - 1f + 1
                val truncated = truncate / 1f
                return (truncated * 1f)
            }
            return 0f
        }
    }

    override fun toString(): String {
        return "min: $min, max: $max, tick: $step"
    }
}
