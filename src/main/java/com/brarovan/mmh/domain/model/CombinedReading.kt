package com.brarovan.mmh.domain.model

import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.ReadingValue
import app.readings.model.SampleType2
import java.util.Date

/**
 * A GKI entry with the two readings it was made from: first is the ketone reading and second the
 * glucose reading. Its own value is the GKI itself.
 */
data class CombinedReading(
    val first: SingleReading,
    val second: SingleReading,
    val action: Origin,
    val localId: String,
    override val device: ReadingOrigin.Device?,
    override val readingTime: Date,
    val createdAt: Date?,
    val updatedAt: Date?,
    val clientUpdatedAt: Date?,
    override val deletedAt: Date?,
    override val hiddenAt: Date?,
    override val readingType: ReadingKind,
    val sampleType: SampleType2,
    override val source: ReadingSource?,
    override val tags: List<String>,
    override val notes: String?,
    val originalValue: ReadingValue,
    override val readingZoneId: String?,
    override val originalOffset: String?,
    val converter: ReadingValue?,
) : ReadingModel {
    override val id: String
        get() = localId
    override val isManual: Boolean
        get() = true
    override val primaryMeasurement: ReadingValue
        get() = originalValue
    override val secondaryMeasurement: ReadingValue?
        get() = converter
    override val unit
        get() = primaryMeasurement.unit
    override val status: SampleType2
        get() = sampleType

    override val value
        get() = primaryMeasurement.value
    override val isFlagged: Boolean
        get() = false
    override val isSynced: Boolean
        get() = false
    override val isValid: Boolean
        get() = false

    /**
     * Whether the meter calculated the GKI or the app generated it from a ketone-glucose pair.
     */
    enum class Origin {
        DEVICE_CALCULATED,
        GENERATED,
    }
}
