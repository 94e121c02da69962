/*
 * Holds a user profile exchanged as JSON through kotlinx.serialization, mapping snake_case keys
 * onto Kotlin properties. Each field is nullable and defaults to null, so a payload that omits any
 * key still decodes. Besides identity and the Shopify link state, it carries min/max target ranges
 * per unit and measurement kind, and derives one connection flag from the status string.
 */
package com.brarovan.mmh.network.user.model

import com.brarovan.mmh.network.practices.model.RatioType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field is required, so decoding an empty object gives a User whose values are all null and
 * whose flag is false.
 */
@Serializable
data class User(
    @SerialName("email") val email: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("default_glucose_unit") val glucoseUnit: String? = null,
    @SerialName("glucose_ketone_ratio_type") val ratioType: RatioType? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("shopify_account_status") val shopifyAccountStatus: String? = null,
    @SerialName("shopify_email") val shopifyEmail: String? = null,
    @SerialName("unverified_shopify_email") val unverifiedShopifyEmail: String? = null,
    @SerialName("shopify_store_config_id") val shopifyStoreConfigId: Int? = null,
    @SerialName("glucose_mgdl_min") val glucoseMgdlMin: Float? = null,
    @SerialName("glucose_mgdl_max") val glucoseMgdlMax: Float? = null,
    @SerialName("glucose_mmoll_min") val glucoseMmollMin: Float? = null,
    @SerialName("glucose_mmoll_max") val glucoseMmollMax: Float? = null,
    @SerialName("gki_min") val gkiMin: Float? = null,
    @SerialName("gki_max") val gkiMax: Float? = null,
    @SerialName("dbr_max") val dbrMax: Float? = null,
    @SerialName("dbr_min") val dbrMin: Float? = null,
    @SerialName("ketones_min") val ketonesMin: Float? = null,
    @SerialName("ketones_max") val ketonesMax: Float? = null,
    @SerialName("roles") val roles: List<String>? = null,
    // Ketone measurement ranges
    @SerialName("ketones_breath_ace_min") val ketonesBreathAceMin: Float? = null,
    @SerialName("ketones_breath_ace_max") val ketonesBreathAceMax: Float? = null,
    @SerialName("ketones_breath_ppm_min") val ketonesBreathPpmMin: Float? = null,
    @SerialName("ketones_breath_ppm_max") val ketonesBreathPpmMax: Float? = null,
    @SerialName("ketones_urine_mmoll_min") val ketonesUrineMmollMin: Float? = null,
    @SerialName("ketones_urine_mmoll_max") val ketonesUrineMmollMax: Float? = null,
) {
    // Set once at construction, including through copy(). Only the exact, case-sensitive status
    // "connected_verified" gives true. Null or any other value, such as "connected", gives false.
    val hasShopifyAccount: Boolean = shopifyAccountStatus == "connected_verified"
}
