package com.brarovan.sdk.model

/**
 * When a record was taken relative to a meal, as the meter marks it.
 */
enum class MeasurementTime {
    PRE,
    POST,
    GENERAL,
}
