/*
 * Holds a numeric id and a name decoded from JSON.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.Serializable

@Serializable
data class ShopifyConfig(val id: Int, val name: String)
