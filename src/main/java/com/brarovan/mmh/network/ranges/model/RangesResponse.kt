/*
 * Holds one range record decoded from JSON by kotlinx.serialization, with SerialName mapping each
 * snake_case key to a property. Descriptions and hyperlinks reuse LanguageBasedValueResponse as
 * per-language entries.
 */
package com.brarovan.mmh.network.ranges.model

import com.brarovan.mmh.network.readings.model.ReadingUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any listed key is absent; bound values stay
 * strings beside flags marking each end inclusive.
 */
@Serializable
data class RangesResponse(
    @SerialName("id") val id: String,
    @SerialName("reading_type") val readingType: RangeReadingType,
    @SerialName("reading_unit") val readingUnit: ReadingUnit,
    @SerialName("bounds") val bounds: String,
    @SerialName("bound_min") val boundMin: String,
    @SerialName("bound_min_inclusive") val boundMinInclusive: Boolean,
    @SerialName("bound_max") val boundMax: String,
    @SerialName("bound_max_inclusive") val boundMaxInclusive: Boolean,
    @SerialName("range_name") val rangeName: String,
    @SerialName("range_type") val rangeType: String,
    @SerialName("default_language") val defaultLanguage: String,
    @SerialName("range_descriptions") val rangeDescriptions: List<LanguageBasedValueResponse>,
    @SerialName("range_hyperlinks") val rangeHyperLinks: List<LanguageBasedValueResponse>,
)
