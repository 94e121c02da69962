package com.brarovan.mmh.feature.sync

import extensions.toUserFacingException
import java.util.Date

class SyncCloudDataCoroutine(private val viewModel: SyncViewModel) {

    suspend operator fun invoke() {

        // A failed download of recent readings does not stop the rest of the sync
        try {
            // Readings are fetched from one day before the last sync, so readings near that point
            // are fetched again. For example, a last sync at 10:00 fetches from 10:00 the day
            // before.
            val oneDayBefore =
                Date(viewModel.userDetailsRepository.preferences.lastSyncedDateFlow.value.time - ONE_DAY_MS)

            val fetchedReadings = viewModel.readingsRepository.fetchReadings(oneDayBefore)
            viewModel.readingsRepository.saveReadings(fetchedReadings)
        }
        catch (ex: Throwable) {}

        try {
            // The pending count is read before uploading, so Success reports how many were
            // waiting. Work is scheduled only when at least one was.
            val savedReadingsCount = viewModel.readingsRepository.countPending()

            val uploadedReadingsCount = viewModel.readingsRepository.uploadPending()

            viewModel.userDetailsRepository.fetchUserAndPerformNecessaryChecks()

            viewModel.fetchRangesUseCase(viewModel.sessionManager.hasAccessToken())

            if (savedReadingsCount > 0) {
                viewModel.workScheduler.schedule()
            }

            viewModel.syncState.value = SyncViewModel.SyncState.Success(savedReadingsCount, uploadedReadingsCount)

        } catch (ex: Exception) {
            viewModel.syncState.value = SyncViewModel.SyncState.Failure(ex.toUserFacingException(), true)
            viewModel.errorReporter.report(ex)
        }
    }

    private companion object {
        private const val ONE_DAY_MS = 24L * 60 * 60 * 1000 // 1 day
    }

}
