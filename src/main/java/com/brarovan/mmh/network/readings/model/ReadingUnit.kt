package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unit of a reading as the readings API sends it, under the same unit strings as the user's
 * default_glucose_unit (see UserDetailsRepository).
 */
@Serializable
enum class ReadingUnit {
    @SerialName("mmoll") MMOLL,
    @SerialName("mgdl") MGDL,
    @SerialName("gdl") GDL,
    @SerialName("%") PERCENT,
    @SerialName("ACE") ACE,
    @SerialName("PPM") PPM,
    @SerialName("g") GRAM,
    @SerialName("kcal") KCAL,
    @SerialName("kg") KG,
    @SerialName("lbs") LBS,
    @SerialName("cm") CM,
    @SerialName("inch") INCH,
    @SerialName("foot") FOOT,
    @SerialName("iu") IU,
    @SerialName("mcg") MCG,
    @SerialName("mmHg") MMHG,
    @SerialName("bpm") BPM,
    @SerialName("ms") MS,
    @SerialName("mg") MG,
    @SerialName("meter") METER,
    EMPTY,
}
