/*
 * Product data decoded from JSON by kotlinx.serialization, with its variants and nullable
 * affiliate-link and practice parts.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without SerialName, such as online_store_url, must match the property name exactly.
 */
@Serializable
data class Product(
    @SerialName("product_id")
    val id: String,
    val description: String,
    val online_store_url: String,
    val tags: List<String>,
    val title: String,
    val variants: List<Variant>,
    @SerialName("affiliate_link_params")
    val affiliateLinkParams: AffiliateLinkParams?,
    @SerialName("ehr_practice")
    val ehrPractice: EhrPractice?,
)
