package com.brarovan.sdk.model

import java.util.TimeZone

/**
 * The record time as the meter sent it, field by field, with the zone it was read in.
 */
data class ReadingTimestamp(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val zone: TimeZone,
    val second: Int,
)
