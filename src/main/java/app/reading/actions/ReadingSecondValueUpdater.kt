package app.reading.actions

import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class ReadingSecondValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Any? {
    override fun invoke(text: String): Any? {
        // Both readingState and its secondary measurement must be non-null, or this throws.
        val measurement = viewModel.readingState!!.secondaryMeasurement!!
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
