package app.reading.actions

import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class ReadingFirstValueUpdater(private val viewModel: ReadingViewModel) : (String) -> Any? {
    override fun invoke(text: String): Any? {
        // Throws if readingState is null; parsing targets the primary measurement.
        val measurement = viewModel.readingState!!.primaryMeasurement
        return ReadingViewModel.parseGlucoseInput(viewModel, measurement, text)
    }
}
