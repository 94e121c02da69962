/*
 * Wraps the CheckoutProduct list found under the JSON key "products".
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutProducts(
    val products: List<CheckoutProduct>
)
