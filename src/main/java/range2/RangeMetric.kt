package range2

/**
 * What a target range applies to.
 */
enum class RangeMetric {
    GKI,
    DBR,
    KETONE,
    GLUCOSE,
}
