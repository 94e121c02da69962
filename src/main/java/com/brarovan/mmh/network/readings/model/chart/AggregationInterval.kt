package com.brarovan.mmh.network.readings.model.chart

/**
 * The calendar interval the readings statistics are aggregated over.
 */
enum class AggregationInterval {
    TOTAL,
    DAY,
    DAY_OF_WEEK,
    WEEK,
    MONTH,
    YEAR,
}
