package com.brarovan.mmh.network.practices.model

import kotlinx.serialization.Serializable

/**
 * Ratio type of a practice or user in the API (glucose_ketone_ratio_type).
 */
@Serializable
enum class RatioType {
    GKI,
    DBR,
}
