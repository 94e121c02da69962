package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.Serializable

/**
 * Sample type of a reading in the readings API (reading_sample_type).
 */
@Serializable
enum class SampleType {
    BLOOD,
    BREATH_ACE,
    BREATH_PPM,
    URINE,
    INGESTION,
    INTERSTITIAL,
    MEASUREMENT,
}
