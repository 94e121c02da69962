/*
 * Holds the avg object as nested string-keyed maps whose values may be null.
 */
package com.brarovan.mmh.network.readings.model.chart

import kotlinx.serialization.Serializable

@Serializable
data class AggregationTypeResponse(
  val avg: Map<String, Map<String, ReadingsAvgValue?>>
)
