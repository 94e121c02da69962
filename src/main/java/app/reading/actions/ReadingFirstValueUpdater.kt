/*
 * Parses edited text for the current reading's primary measurement through the view model's shared
 * glucose parser. readingState must be non-null, or the !! throws.
 */
package app.reading.actions

import app.readings.model.ReadingValue
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class ReadingFirstValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Pair<ReadingValue, ReadingValue> {
    override fun invoke(text: String): Pair<ReadingValue, ReadingValue> {
        val measurement = viewModel.readingState!!.primaryMeasurement
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
