/*
 * Describes the shared read-only shape of a stored reading: its value, unit, kind, flags, source,
 * device and timestamps. Implementations supply every property. getValueIn chooses whichever of
 * the two measurements is in a requested unit, and isGlucose and isKetone group the readingType
 * values into two families.
 */
package com.brarovan.mmh.domain.model

import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import app.readings.model.ReadingValue
import app.readings.model.SampleType2
import java.util.Date

sealed interface ReadingModel {
    val id: String? // Unique identifier for the reading
    val value: Double
    val deletedAt: Date?
    val unit: GlucoseUnit
    val readingType: ReadingKind

    val isSynced: Boolean
    val isManual: Boolean
    val isFlagged: Boolean
    val isValid: Boolean
    val notes: String? // Nullable

    val readingZoneId: String? // Nullable
    val tags: List<String>? // Nullable
    val source: ReadingSource?
    val origin: ReadingSource?
        get() = source
    val originalOffset: String?
    val device: ReadingOrigin.Device?
    val status: SampleType2

    val hiddenAt: Date?
    val readingTime: Date

    val primaryMeasurement: ReadingValue
    val secondaryMeasurement: ReadingValue?

    // Value from the primary or secondary measurement that is in the given unit, if any
    fun getValueIn(unit: GlucoseUnit): Double? {
        // Primary is checked first, so when both measurements are in the requested unit, the
        // primary value wins.
        if (primaryMeasurement.unit == unit) {
            return primaryMeasurement.value
        }
        // With no secondary measurement, the safe call gives null, which never equals the
        // requested unit, so the result is null.
        if (secondaryMeasurement?.unit == unit) {
            return secondaryMeasurement?.value
        }
        return null
    }

    val isGlucose: Boolean
        get() = listOf(
            ReadingKind.GLUCOSE, ReadingKind.GLUCOSE_GKI, ReadingKind.GLUCOSE_QC
        ).contains(readingType)

    val isKetone: Boolean
        get() = listOf(
            ReadingKind.KETONE, ReadingKind.KETONE_GKI, ReadingKind.KETONE_QC
        ).contains(readingType)
}
