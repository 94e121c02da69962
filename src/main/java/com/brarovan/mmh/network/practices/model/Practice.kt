/*
 * Holds a practice's settings decoded from snake_case JSON keys through kotlinx.serialization,
 * pairing each measurement kind with optional min and max bounds.
 */
package com.brarovan.mmh.network.practices.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding with default Json settings requires the id, isChatEnabled and glucoseKetoneRatioType
 * keys; the last may be JSON null but not absent, since it has no default. Every other key may be
 * missing, and it then falls back to null. Keys match by SerialName, not by position, so dbrMax
 * coming before dbrMin changes nothing when decoding; it only affects the order of constructor
 * arguments and of encoded keys.
 */
@Serializable
data class Practice(
    @SerialName(value = "ehr_practice_id")
    val id: String,

    @SerialName(value = "ehr_practice_type")
    val type: String? = null,

    @SerialName(value = "glucose_ketone_ratio_type")
    val glucoseKetoneRatioType: RatioType?,

    @SerialName(value = "is_chat_enabled")
    val isChatEnabled: Boolean,

    @SerialName(value = "glucose_mgdl_min")
    val glucoseMgdlMin: Float? = null,

    @SerialName(value = "glucose_mgdl_max")
    val glucoseMgdlMax: Float? = null,

    @SerialName(value = "glucose_mmoll_min")
    val glucoseMmollMin: Float? = null,

    @SerialName(value = "glucose_mmoll_max")
    val glucoseMmollMax: Float? = null,

    @SerialName(value = "gki_min")
    val gkiMin: Float? = null,

    @SerialName(value = "gki_max")
    val gkiMax: Float? = null,

    @SerialName(value = "dbr_max")
    val dbrMax: Float? = null,

    @SerialName(value = "dbr_min")
    val dbrMin: Float? = null,

    @SerialName(value = "ketones_min")
    val ketonesMin: Float? = null,

    @SerialName(value = "ketones_max")
    val ketonesMax: Float? = null,

    @SerialName(value = "ketones_breath_ace_min")
    val ketonesBreathAceMin: Float? = null,

    @SerialName(value = "ketones_breath_ace_max")
    val ketonesBreathAceMax: Float? = null,

    @SerialName(value = "ketones_breath_ppm_min")
    val ketonesBreathPpmMin: Float? = null,

    @SerialName(value = "ketones_breath_ppm_max")
    val ketonesBreathPpmMax: Float? = null,

    @SerialName(value = "ketones_urine_mmoll_min")
    val ketonesUrineMmollMin: Float? = null,

    @SerialName(value = "ketones_urine_mmoll_max")
    val ketonesUrineMmollMax: Float? = null
)
