/*
 * Builds an updated copy of the reading held in readingState from the edit form's inputs, then
 * saves it and ends the edit. Ids are turned into values through the onUnitChange and onTypeChange
 * callbacks, and any input that comes out null keeps the reading's current field. Single and
 * combined readings are copied differently, and a combined reading's two parts are updated
 * separately. The old and new readings are then compared to report what kind of edit happened.
 * Finally the result is saved, the UI state becomes Saved and readingState is cleared, so
 * readingState must be set again before each call.
 */
package com.brarovan.mmh.feature.manualAddEditReading

import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.SingleReading
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel.UiState
import app.readings.model.SampleType2 as SampleType
import app.tags.TagList
import java.time.ZonedDateTime
import java.util.Date

/**
 * Coroutine: Save edited reading.
 *
 * Applies the edited values, time, sample type, tags and note to the reading,
 * reports what was edited, saves it and marks the UI state as saved.
 */
internal suspend fun ReadingViewModel.saveReadingCoroutine(id: String?, primaryId: String?, secondaryId: String?, tagList: TagList?, tag: String?, formattedDate: ZonedDateTime?, sampleType: SampleType) {
    val idNonBlank = id?.ifBlank { null }
    // A blank or null id skips the callback, and so does a null callback; the pair of nulls then
    // keeps the reading's existing values.
    val values = idNonBlank?.let { onUnitChange?.invoke(it) } ?: Pair(null, null)
    val primary = values.first
    val secondary = values.second
    // The reading being edited must be non-null
    val state = readingState!!
    // Use the primary or the secondary id, depending on the reading
    val readingValue = if (readingState!!.isValid) {
        // A null id or a null callback gives null here, and the copy below keeps the old
        // originalValue.
        primaryId?.let { onTypeChange?.invoke(it) }
    } else {
        secondaryId?.let { onTypeChange?.invoke(it) }
    }

    // Only whole seconds are kept: epoch second 90 becomes a Date at 90000 ms.
    val timeStamp = formattedDate?.let { Date(it.toEpochSecond() * 1000) }
    val updatedAt = Date()
    val result = when (state) {
        is SingleReading -> {
            // Flagged single readings take both values from the unit pair, while other single
            // readings take only the value chosen from the primary or secondary id.
            if (state.isFlagged) {
                state.copy(
                    readingTime = timeStamp ?: state.readingTime,
                    clientUpdatedAt = updatedAt,
                    sampleType = sampleType,
                    tags = tagList?.items ?: state.tags,
                    notes = tag ?: state.notes,
                    originalValue = primary ?: state.originalValue,
                    convertedValue = secondary ?: state.convertedValue
                )
            } else {
                state.copy(
                    readingTime = timeStamp ?: state.readingTime,
                    clientUpdatedAt = updatedAt,
                    sampleType = sampleType,
                    tags = tagList?.items ?: state.tags,
                    notes = tag ?: state.notes,
                    originalValue = readingValue ?: state.originalValue
                )
            }
        }

        is CombinedReading -> {
            // The outer reading gets no sampleType of its own; its first part takes the id-based
            // value and its second part takes the unit pair.
            state.copy(
                readingTime = timeStamp ?: state.readingTime,
                clientUpdatedAt = updatedAt,
                tags = tagList?.items ?: state.tags,
                notes = tag ?: state.notes,
                first = state.first.copy(
                    readingTime = timeStamp ?: state.first.readingTime,
                    clientUpdatedAt = updatedAt,
                    sampleType = sampleType,
                    tags = tagList?.items ?: state.first.tags,
                    notes = tag ?: state.first.notes,
                    originalValue = readingValue ?: state.first.originalValue
                ),
                second = state.second.copy(
                    readingTime = timeStamp ?: state.second.readingTime,
                    clientUpdatedAt = updatedAt,
                    sampleType = sampleType,
                    tags = tagList?.items ?: state.second.tags,
                    notes = tag ?: state.second.notes,
                    originalValue = primary ?: state.second.originalValue,
                    convertedValue = secondary ?: state.second.convertedValue
                )
            )
        }
    }
    // Whether the reading values stayed the same; for manual readings both
    // the primary and the secondary original values are compared
    val current = readingState!!
    // Manual readings are compared through both parts' original values, and other readings through
    // their value.
    val valueEquality = if (current.isManual) {
        ((current as CombinedReading).first.originalValue.value == (result as CombinedReading).first.originalValue.value &&
                current.second.originalValue.value == result.second.originalValue.value)
    } else {
        current.value == result.value
    }
    // Whether the metadata (tags or note) changed
    val metadataChanged = if (readingState!!.tags == result.tags) {
        // When the tags are equal, only the note decides; when the tags differ, the metadata
        // counts as changed.
        readingState!!.notes != result.notes
    } else true
    // For example, an unchanged value with a new note gives "Metadata".
    val status = if (!valueEquality && metadataChanged) {
        "Values and Metadata"
    } else if (!valueEquality) {
        "Values"
    } else if (metadataChanged) {
        "Metadata"
    } else "Nothing"

    analyticsTracker.track("manual_reading_edited", mapOf("what_was_edited" to status))

    // The save completes before the state moves to Saved below.
    readingRepository.save(result, gkiFlags.hasAccessToken())
    uiState.value = UiState.Saved
    // Cleared once saved, so a further call fails at the non-null assertion unless readingState is
    // set again.
    readingState = null
}
