package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.Serializable

/**
 * Who produced a reading, as the readings API names it (source).
 */
@Serializable
enum class Source {
    APPLE_HEALTH,
    DEVICE,
    DEVICE_CALCULATED,
    SERVER_CALCULATED,
    SERVER_DYNAMICALLY_CALCULATED,
    USER_ENTERED,
    DEXCOM,
}
