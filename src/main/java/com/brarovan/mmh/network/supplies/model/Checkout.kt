/*
 * Holds the checkout web URL, read from the required "web_url" JSON key.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Checkout(
    @SerialName("web_url") val webUrl: String
)
