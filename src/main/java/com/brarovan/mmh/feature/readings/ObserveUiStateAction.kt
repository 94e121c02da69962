/*
 * Suspends collecting the view model's UI state, drawing each value with UiStateRenderer.
 */
package com.brarovan.mmh.feature.readings

class ObserveUiStateAction(private val fragment: ReadingsFragment) {

    suspend operator fun invoke() {
        fragment.readingsViewModel.value.uiState.collect(UiStateRenderer(fragment))
    }
}
