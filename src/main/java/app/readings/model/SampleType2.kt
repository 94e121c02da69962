package app.readings.model

/**
 * Where a sample was taken from. Views branch on the ordinal (BLOOD 0, breath 1 and 2, URINE 3).
 */
enum class SampleType2 {
    BLOOD,
    BREATH_ACE,
    BREATH_PPM,
    URINE,
    INGESTION,
    INTERSTITIAL,
    MEASUREMENT,
}
