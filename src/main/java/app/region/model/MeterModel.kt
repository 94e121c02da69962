package app.region.model

/**
 * Meter model of a stored reading. ReadingMapper2 names the device by the ordinal, so the order
 * must not change.
 */
enum class MeterModel {
    BT,
    GKI,
    GK_PLUS,
    VIRTA,
}
