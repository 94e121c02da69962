/*
 * Serializable checkout line pairing a variant_id key with its quantity.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutVariant(
    @SerialName("variant_id") val id: String,
    val quantity: Int
) {
    /**
     * Quantity defaults to 1 here.
     */
    constructor(id: String): this(id, 1)
}
