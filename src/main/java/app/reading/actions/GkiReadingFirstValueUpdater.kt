/*
 * Builds a new value for the primary measurement of a GKI reading's first part. Text that is not a
 * number, such as an empty field, keeps the current value. readingState must be a CombinedReading.
 */
package app.reading.actions

import app.readings.model.ReadingValue
import com.brarovan.mmh.domain.model.CombinedReading as GkiReading
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class GkiReadingFirstValueUpdater(private val viewModel: ReadingViewModel) : (String) -> ReadingValue {
    override fun invoke(text: String): ReadingValue {
        val measurement = (viewModel.readingState as GkiReading).first.primaryMeasurement
        val newValue = text.toDoubleOrNull() ?: measurement.value
        return measurement.withValue(newValue)
    }
}
