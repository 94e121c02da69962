package app.reading.actions

import app.connection.cancelJob
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class DeleteReadingCoroutine(
    private val model: ReadingViewModel,
    private val readingId: String
) {
    suspend fun invoke() {
        model.readingRepository.deleteReading(readingId, model.isGki)
        // If the repository call throws, the autosave job and UI state stay untouched.
        model.autoSaveJob.cancelJob()
        model.autoSaveJob = null
        model.uiState.setValue(ReadingViewModel.UiState.Idle)
    }
}
