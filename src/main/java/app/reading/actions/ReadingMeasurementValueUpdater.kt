/*
 * Turns typed text into a new value for the primary measurement of the view model's current
 * reading.
 */
package app.reading.actions

import app.readings.model.ReadingValue
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class ReadingMeasurementValueUpdater(private val viewModel: ReadingViewModel) : (String) -> ReadingValue {
    override fun invoke(text: String): ReadingValue {
        // readingState must be set; a null state throws here.
        val measurement = viewModel.readingState!!.primaryMeasurement
        // Unparsable text keeps the old value: "abc" leaves 5.2, "6.1" sets 6.1.
        val newValue = text.toDoubleOrNull() ?: measurement.value
        return measurement.withValue(newValue)
    }
}
