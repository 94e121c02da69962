package range2

/**
 * The user's target range for a reading: a single Entry, or for a manual GKI reading a Split
 * range whose own bounds are the ratio's and which carries the glucose (low) and ketone (high)
 * entries.
 */
sealed class MinMaxRange {
    abstract val min: Float
    abstract val max: Float
    abstract val kind: RangeKind

    data class Entry(
        override val min: Float,
        override val max: Float,
        override val kind: RangeKind,
    ) : MinMaxRange()

    data class Split(
        override val min: Float,
        override val max: Float,
        override val kind: RangeKind,
        val low: Entry,
        val high: Entry,
    ) : MinMaxRange()

    enum class RangeKind {
        GLUCOSE_MGDL,
        GLUCOSE_MMOLL,
        GKI,
        DBR,
        KETONES_MMOLL,
        KETONES_BREATH_ACE,
        KETONES_BREATH_PPM,
        KETONES_URINE_MMOLL,
    }
}
