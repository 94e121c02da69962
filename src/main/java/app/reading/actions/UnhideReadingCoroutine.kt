package app.reading.actions

import app.connection.cancelJob
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel

internal class UnhideReadingCoroutine(
    private val model: ReadingViewModel,
    private val readingId: String
) {
    suspend fun invoke() {
        // Passes the GKI feature flag and a fixed true alongside the reading's own GKI status.
        model.readingRepository.unhideReading(readingId, model.isGki, model.gkiFlags.isEnabled(), true)
        model.autoSaveJob.cancelJob()
        model.autoSaveJob = null
        model.uiState.setValue(ReadingViewModel.UiState.Idle)
    }
}
