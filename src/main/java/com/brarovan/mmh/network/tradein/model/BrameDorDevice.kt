/*
 * Decodes one device JSON object; expires_at may be null, while serial_number and created_at must
 * be strings.
 */
package com.brarovan.mmh.network.tradein.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrameDorDevice(
    @SerialName("serial_number")
    val serial: String,
    @SerialName("expires_at")
    val expires: String?,
    @SerialName("created_at")
    val createdAt: String
)
