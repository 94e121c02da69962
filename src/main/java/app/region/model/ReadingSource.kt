package app.region.model

/**
 * Origin of a stored reading, kept by name in the source column.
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
