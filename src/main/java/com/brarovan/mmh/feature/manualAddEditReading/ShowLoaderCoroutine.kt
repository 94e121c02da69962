package com.brarovan.mmh.feature.manualAddEditReading

import com.brarovan.mmh.feature.manualAddEditReading.ReadingViewModel.UiState
import kotlinx.coroutines.delay

/**
 * Coroutine: Show loader with a slight delay.
 */
internal suspend fun ReadingViewModel.showLoaderCoroutine() {
        // Wait 400 ms before changing the UI state
        delay(400)
        // If this coroutine is cancelled within the 400 ms, the state stays unchanged.
        uiState.value = UiState.Dismissed
    }
