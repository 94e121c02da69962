/*
 * Parses edited text for the current reading's secondary measurement through the shared glucose
 * parser. Both readingState and its secondaryMeasurement must be non-null, or the !! throws.
 */
package app.reading.actions

import app.readings.model.ReadingValue
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class ReadingSecondValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Pair<ReadingValue, ReadingValue> {
    override fun invoke(text: String): Pair<ReadingValue, ReadingValue> {
        val measurement = viewModel.readingState!!.secondaryMeasurement!!
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
