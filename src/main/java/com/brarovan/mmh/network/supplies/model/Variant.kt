/*
 * Decodes one variant JSON object; image and discounted_price may be null, while variant_id and
 * price are required.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Variant(
    @SerialName("variant_id")
    val id: String,
    val image: Image?,
    val price: Price,
    @SerialName("discounted_price")
    val discountedPrice: String?
)
