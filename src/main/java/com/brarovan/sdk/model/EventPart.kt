package com.brarovan.sdk.model

/**
 * The two frames a record comes in: its time, then its measurement.
 */
enum class EventPart {
    TIME_PART,
    MEASUREMENT_PART,
}
