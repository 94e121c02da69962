/*
 * Serializable price pairing a currency_code with an amount kept as text, not parsed.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Price(
    @SerialName("amount") val amount: String,
    @SerialName("currency_code") val currency_code: String
)
