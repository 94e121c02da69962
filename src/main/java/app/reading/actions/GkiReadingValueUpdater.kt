/*
 * Parses edited text for the primary measurement of a GKI reading's second part through the view
 * model's shared glucose parser. The cast throws if readingState is not a CombinedReading.
 */
package app.reading.actions

import app.readings.model.ReadingValue
import com.brarovan.mmh.domain.model.CombinedReading as GkiReading
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class GkiReadingValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Pair<ReadingValue, ReadingValue> {
    override fun invoke(text: String): Pair<ReadingValue, ReadingValue> {
        val measurement = (viewModel.readingState as GkiReading).second.primaryMeasurement
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
