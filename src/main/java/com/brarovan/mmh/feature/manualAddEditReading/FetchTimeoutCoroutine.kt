package com.brarovan.mmh.feature.manualAddEditReading

import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel.UiState
import kotlinx.coroutines.delay
import app.connection.cancelJob

/**
 * Coroutine: Fetch reading with timeout.
 *
 * After 1.5 s the pending jobs are cancelled and the reading is reported as not found.
 */
internal suspend fun ReadingViewModel.fetchTimeoutCoroutine() {
        // Timeout of 1.5s
        delay(1500)
        // Both jobs are cancelled and cleared before NotFound is set. Cancelling this coroutine
        // earlier leaves them running.
        loadJob.cancelJob()
        loadJob = null
        autoSaveJob.cancelJob()
        autoSaveJob = null
        uiState.value = UiState.NotFound()
    }
