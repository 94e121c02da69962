/*
 * Holds a reading's unparsed date-time string, encoded under the key raw_date_time.
 */
package com.brarovan.mmh.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadingMetadata(
    @SerialName("raw_date_time") val rawDateTime: String
)
