package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps snake_case "utm_" JSON keys to camelCase; the five link fields are required and non-null,
 * the provider that names the affiliate programme may be absent.
 */
@Serializable
data class AffiliateLinkParams(
    val discount: String,
    val rfsn: String,
    @SerialName("utm_source") val utmSource: String,
    @SerialName("utm_medium") val utmMedium: String,
    @SerialName("utm_campaign") val utmCampaign: String,
    val provider: String? = null
)
