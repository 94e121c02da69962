/*
 * Holds the single shopify_url string decoded from JSON by kotlinx.serialization.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShopifyUrlResponse(
    @SerialName("shopify_url")
    val shopifyUrl: String
)
