package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.Serializable

/**
 * Meter model of a reading in the readings API (meter_type).
 */
@Serializable
enum class MeterType {
    BT,
    GKI,
    GK_PLUS,
    VIRTA,
}
