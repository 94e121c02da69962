/*
 * Serializable wrapper whose single checkout field holds the decoded Checkout.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutResponse(
    val checkout: Checkout
)
