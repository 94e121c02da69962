package chart.readings

/**
 * What one point of a chart line stands for: a single reading (None) or the average over a
 * calendar period. The chart's time labels branch on the ordinal.
 */
enum class AggregationPeriod {
    None,
    Total,
    Day,
    DayOfWeek,
    Week,
    Month,
    Year,
}
