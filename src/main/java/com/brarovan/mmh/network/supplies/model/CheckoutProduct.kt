/*
 * Pairs the JSON "product_id" value, exposed as id, with its CheckoutVariant list.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutProduct(
    @SerialName("product_id") val id: String,
    val variants: List<CheckoutVariant>
)
