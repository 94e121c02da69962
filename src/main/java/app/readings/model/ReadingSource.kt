package app.readings.model

/**
 * Who produced a reading: the meter, the user, a server-side GKI calculation or another app.
 */
enum class ReadingSource {
    SERVER_CALCULATED_GKI,
    SERVER_DYNAMICALLY_CALCULATED_GKI,
    DEVICE_CALCULATED,
    USER_ENTERED,
    DEVICE,
    APPLE_HEALTH,
    DEXCOM,
}
