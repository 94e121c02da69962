package com.brarovan.mmh.network.ranges.model

import kotlinx.serialization.Serializable

/**
 * What a range from the ranges API applies to.
 */
@Serializable
enum class RangeReadingType {
    GKI,
    DBR,
    KETONE,
    GLUCOSE,
}
