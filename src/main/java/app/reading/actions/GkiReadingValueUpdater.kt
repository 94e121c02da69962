package app.reading.actions

import com.brarovan.mmh.domain.model.CombinedReading as GkiReading
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class GkiReadingValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Any? {
    override fun invoke(text: String): Any? {
        // readingState must be a GkiReading; this edits the primary measurement of its second
        // part.
        val measurement = (viewModel.readingState as GkiReading).second.primaryMeasurement
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
