/*
 * Models the body of a reading update, using snake_case JSON keys, and turns it into a JsonObject
 * through kotlinx.serialization.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

@Serializable
data class UpdateReading(
  @SerialName("reading_timestamp") val readingTimestamp: String,
  @SerialName("reading_unit") val readingUnit: ReadingUnit,
  @SerialName("client_updated_at") val clientUpdatedAt: String,
  @SerialName("reading_value") val readingValue: String,
  val notes: String,
  val tags: List<String>,
  @SerialName("deleted_at") val deletedAt: String?,
) {

  /**
   * Uses the default Json settings, so a null deletedAt is still written as an explicit deleted_at
   * null key. The element is always an object, so jsonObject does not throw.
   */
  fun toJsonObject(): JsonObject = Json.encodeToJsonElement<UpdateReading>(this).jsonObject
}
