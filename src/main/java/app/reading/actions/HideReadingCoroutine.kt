package app.reading.actions

import app.connection.cancelJob
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class HideReadingCoroutine(
    private val model: ReadingViewModel,
    private val readingId: String
) {
    suspend fun invoke() {
        model.readingRepository.hideReading(readingId, model.isGki)
        // The autosave job is cleared and state reset only after hiding succeeds.
        model.autoSaveJob.cancelJob()
        model.autoSaveJob = null
        model.uiState.setValue(ReadingViewModel.UiState.Idle)
    }
}
