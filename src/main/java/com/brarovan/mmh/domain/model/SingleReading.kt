/*
 * Holds one stored reading and exposes it through ReadingModel. The original value serves as the
 * primary measurement and the converted value, which may be null, as the secondary one, while the
 * sample type doubles as the status.
 */
package com.brarovan.mmh.domain.model

import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.ReadingValue
import app.readings.model.SampleType2
import java.util.Date

data class SingleReading(
    val gkiId: String?,
    val localId: String,
    override val id: String?,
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
    val convertedValue: ReadingValue?,
    override val readingZoneId: String?,
    override val originalOffset: String?,
) : ReadingModel {
    override val secondaryMeasurement = convertedValue
    override val isManual: Boolean
        get() = this is CombinedReading
    /**
     * A getter rather than a stored initializer, so it reads primaryMeasurement at access time
     * even though that property is declared below it; unit and value therefore always follow
     * originalValue.
     */
    override val unit
        get() = primaryMeasurement.unit
    override val primaryMeasurement = originalValue
    override val status = sampleType

    // True for breath samples.
    override val isValid
        get() = status == SampleType2.BREATH_ACE || status == SampleType2.BREATH_PPM

    override val value
        get() = primaryMeasurement.value
    override val isFlagged
        get() = isGlucose
    override val isSynced
        get() = isKetone
}
