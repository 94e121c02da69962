package app.reading.actions

import com.brarovan.mmh.domain.model.CombinedReading as GkiReading
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class GkiReadingQValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Any? {
    override fun invoke(text: String): Any? {
        // Needs a GkiReading whose second part has a secondary measurement, else this throws.
        val measurement = (viewModel.readingState as GkiReading).second.secondaryMeasurement!!
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
