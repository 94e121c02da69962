/*
 * Suspend action that deletes a reading through the view model's repository, passing its isGki
 * flag. It then cancels and clears any pending auto-save job and sets the UI state back to Idle.
 */
package app.reading.actions

import app.connection.cancelJob
import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel
import kotlinx.coroutines.CoroutineScope

internal class DeleteReadingCoroutine(
    private val model: ReadingViewModel,
    private val readingId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.readingRepository.deleteReading(readingId, model.isGki)
        model.autoSaveJob.cancelJob()
        model.autoSaveJob = null
        model.uiState.value = ReadingViewModel.UiState.Idle
    }
}
