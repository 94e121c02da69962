/*
 * Draws each UiState on the readings fragment's views. A null value is the view model's initial
 * placeholder, so the progress indicator stays visible. Success hands its readings to the adapter
 * and scrolls to the top once they are applied. Each other state hides the state views and shows
 * only its own layout.
 */
package com.brarovan.mmh.feature.readings

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BindingHelper
import kotlinx.coroutines.flow.FlowCollector
import app.readings.HideStateViewsLambda

class UiStateRenderer(private val fragment: ReadingsFragment) : FlowCollector<ReadingsViewModel.UiState?> {

    override suspend fun emit(value: ReadingsViewModel.UiState?) {
        if (value != null) {
            fragment.binding.progressIndicator.visibility = View.GONE
        }
        if (value is ReadingsViewModel.UiState.Success) {
            // The state views are hidden and the list is shown only when the remembered state
            // differs from this value.
            if (fragment.viewModelFactory != value) {
                HideStateViewsLambda(fragment.binding)
                fragment.binding.swipeRefreshLayout.visibility = View.VISIBLE
            }
            fragment.listAdapter?.submitReadings(value.readings) {
                (fragment.binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
        } else if (value == ReadingsViewModel.UiState.Empty) {
            HideStateViewsLambda(fragment.binding)
            fragment.binding.emptyStateConstraintLayout.visibility = View.VISIBLE
        } else if (value == ReadingsViewModel.UiState.Initial) {
            HideStateViewsLambda(fragment.binding)
            fragment.binding.initialStateConstraintLayout.visibility = View.VISIBLE
        } else if (value == ReadingsViewModel.UiState.NoVisibleReadings) {
            HideStateViewsLambda(fragment.binding)
            fragment.binding.noVisibleReadingsStateConstraintLayout.visibility = View.VISIBLE
        }
        // Only non-list states are remembered, for the comparison above.
        if (value != null && value !is ReadingsViewModel.UiState.Success) {
            fragment.viewModelFactory = value
        }
    }
}
