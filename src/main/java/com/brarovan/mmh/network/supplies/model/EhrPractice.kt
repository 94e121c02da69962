/*
 * Serializable holder that maps the JSON key ehr_practice_name to name.
 */
package com.brarovan.mmh.network.supplies.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EhrPractice(
        @SerialName("ehr_practice_name") val name: String
)
