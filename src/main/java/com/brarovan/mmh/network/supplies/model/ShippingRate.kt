/*
 * One shipping option decoded from snake_case JSON keys, giving a delivery window in days and a
 * default flag.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShippingRate(
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("max_delivery_days")
    val maxDeliveryDays: Int,
    @SerialName("min_delivery_days")
    val minDeliveryDays: Int,
    @SerialName("rate_name")
    val rateName: String
)
