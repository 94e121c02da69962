package com.brarovan.mmh.network.tradein.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * trade_up_enabled and items have no defaults, so a payload missing either fails decoding.
 */
@Serializable
data class BrameDorApiResponse(
    @SerialName("trade_up_enabled")
    val enabled: Boolean,
    val items: List<BrameDorDevice>
) {
    // Optional in the payload; left out of equals, hashCode and toString
    val brameDorDisabled: Boolean = !enabled
}
