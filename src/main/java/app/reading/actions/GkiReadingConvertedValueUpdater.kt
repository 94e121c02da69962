/*
 * Parses edited text for the secondary measurement of a GKI reading's second part through the view
 * model's shared glucose parser. readingState must be a CombinedReading with that measurement
 * present, or the cast or !! throws.
 */
package app.reading.actions

import app.readings.model.ReadingValue
import com.brarovan.mmh.domain.model.CombinedReading as GkiReading
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class GkiReadingConvertedValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Pair<ReadingValue, ReadingValue> {
    override fun invoke(text: String): Pair<ReadingValue, ReadingValue> {
        val measurement = (viewModel.readingState as GkiReading).second.secondaryMeasurement!!
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
