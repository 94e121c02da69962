package app.readings.model

/**
 * How a glucose/ketone pair is shown: as glucose ketone index or as ratio. GKI is ordinal 0.
 */
enum class RatioType2 {
    GKI,
    DBR,
}
