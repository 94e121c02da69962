package app.region.model

/**
 * Sample type of a stored reading, kept by name in the sampleType column.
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
