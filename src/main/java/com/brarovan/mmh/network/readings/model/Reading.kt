/*
 * Describes one reading record as exchanged in JSON, mapping each snake_case key to a Kotlin
 * property through its SerialName. Sample type, timestamp and reading type have no defaults, so
 * decoding fails when any of them is absent. The value has no default either, yet accepts null, so
 * its key must appear even when empty. Every other field falls back to null when missing, and
 * timestamps stay as raw strings.
 */
package com.brarovan.mmh.network.readings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire keys reading_sample_type, reading_unit and reading_value differ from the property
 * names, so a Kotlin rename leaves the JSON unchanged only if its SerialName is kept.
 */
@Serializable
data class Reading(

    @SerialName(value = "client_updated_at")
    val clientUpdatedAt: String? = null,

    @SerialName(value = "deleted_at")
    val deletedAt: String? = null,

    @SerialName(value = "device_id")
    val deviceId: String? = null,

    @SerialName(value = "gki_related_readings")
    val gkiRelatedReadings: RelatedReadings? = null,

    @SerialName(value = "has_device_calculated_gki")
    val hasDeviceCalculatedGki: Boolean? = null,

    @SerialName(value = "km_metadata_key")
    val kmMetadataKey: String? = null,

    @SerialName(value = "metadata_key")
    val metadataKey: String? = null,

    @SerialName(value = "meter_type")
    val meterType: MeterType? = null,

    @SerialName(value = "notes")
    val notes: String? = null,

    @SerialName(value = "reading_id")
    val readingId: String? = null,

    @SerialName(value = "reading_sample_type")
    val sampleType: SampleType,

    @SerialName(value = "reading_timestamp")
    val readingTimestamp: String,

    @SerialName(value = "reading_type")
    val readingType: ReadingType,

    @SerialName(value = "reading_unit")
    val unit: ReadingUnit? = null,

    @SerialName(value = "reading_value")
    val value: String?,

    @SerialName(value = "serial_number")
    val serialNumber: String? = null,

    @SerialName(value = "source")
    val source: Source? = null,

    @SerialName(value = "tags")
    val tags: List<String>? = null,

    @SerialName(value = "updated_at")
    val updatedAt: String? = null,
)
