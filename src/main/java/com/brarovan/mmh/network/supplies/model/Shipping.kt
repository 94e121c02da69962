/*
 * JSON wrapper whose rates key holds the available shipping options.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.Serializable

@Serializable
data class Shipping(val rates: List<ShippingRate>)
