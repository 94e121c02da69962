/*
 * Holds one average: reading_value stays a string, and reading_unit may be JSON null but must be
 * present, since it has no default.
 */
package com.brarovan.mmh.network.readings.model.chart

import com.brarovan.mmh.network.readings.model.ReadingUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadingsAvgValue(
  @SerialName("reading_unit") val unit: ReadingUnit?,
  @SerialName("reading_value") val value: String
)
