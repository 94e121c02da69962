package com.brarovan.mmh.feature.sync

import extensions.toUserFacingException
import java.util.Date

class SyncCloudDataCoroutine(private val viewModel: SyncViewModel) {

    suspend operator fun invoke() {

        // A failed re-save of recent readings does not stop the rest of the sync
        try {
            // Readings are fetched from one day before the last sync, so readings near that point
            // are fetched again. For example, a last sync at 10:00 fetches from 10:00 the day
            // before.
            val oneDayBefore =
                Date(viewModel.userDetailsRepository.lastSyncedDateFlow.value.time - ONE_DAY_MS)

            val fetchedReadings = viewModel.readingsRepository.getReadingsSince(oneDayBefore)
            viewModel.readingsRepository.saveReadings(fetchedReadings)
        }
        catch (ex: Throwable) {}

        try {
            // What changed on the server since the last sync comes down before the pending
            // readings go up; Success reports both counts. The dashboard is refreshed only when a
            // reading went up.
            val savedReadingsCount = viewModel.readingsRepository.downloadReadings(viewModel.userDetailsRepository.lastSyncedDateFlow.value)

            val uploadedReadingsCount = viewModel.readingsRepository.uploadPendingReadings()

            viewModel.userDetailsRepository.fetchUserAndPerformNecessaryChecks()

            viewModel.fetchRangesUseCase(viewModel.sessionManager.hasAccessToken())

            if (uploadedReadingsCount > 0) {
                viewModel.workScheduler.onUploadedToCloud()
            }

            viewModel.syncState.value = SyncViewModel.SyncState.Success(savedReadingsCount, uploadedReadingsCount)

        } catch (ex: Exception) {
            viewModel.syncState.value = SyncViewModel.SyncState.Failure(ex.toUserFacingException(), true)
            viewModel.braveMexManager.logException(ex)
        }
    }

    private companion object {
        private const val ONE_DAY_MS = 24L * 60 * 60 * 1000 // 1 day
    }

}
