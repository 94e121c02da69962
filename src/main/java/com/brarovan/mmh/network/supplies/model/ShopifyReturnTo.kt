/*
 * Maps the return_to JSON field onto the Kotlin property returnTo.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShopifyReturnTo(@SerialName("return_to") val returnTo: String)
