package com.brarovan.mmh.feature.readings

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BindingHelper
import kotlinx.coroutines.flow.FlowCollector
import app.readings.HideStateViewsLambda

class UiStateRenderer(private val fragment: ReadingsFragment) : FlowCollector<ReadingsViewModel.UiState?> {

    override suspend fun emit(value: ReadingsViewModel.UiState?) {
        // Null is the initial value, so the progress indicator stays visible until the first real
        // state arrives.
        if (value != null) {
            fragment.binding.progressIndicator.visibility = View.GONE
        }
        if (value is ReadingsViewModel.UiState.Success) {
            if (fragment.viewModelFactory != value) {
                // Every state view is hidden first, so only the one for this state remains
                // visible.
                BindingHelper.withBinding(fragment, HideStateViewsLambda)
                fragment.binding.swipeRefreshLayout.visibility = View.VISIBLE
            }
            // Scrolls to the first item once the list has been submitted.
            fragment.listAdapter?.submitReadings(value.readings) {
                (fragment.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
        } else if (value == ReadingsViewModel.UiState.Empty) {
            BindingHelper.withBinding(fragment, HideStateViewsLambda)
            fragment.binding.emptyStateConstraintLayout.visibility = View.VISIBLE
        } else if (value == ReadingsViewModel.UiState.Initial) {
            BindingHelper.withBinding(fragment, HideStateViewsLambda)
            fragment.binding.initialStateConstraintLayout.visibility = View.VISIBLE
        } else if (value == ReadingsViewModel.UiState.NoVisibleReadings) {
            BindingHelper.withBinding(fragment, HideStateViewsLambda)
            fragment.binding.noVisibleReadingsStateConstraintLayout.visibility = View.VISIBLE
        }
        // Only non-Success states are stored here.
        if (value != null && value !is ReadingsViewModel.UiState.Success) {
            fragment.viewModelFactory = value
        }
    }
}
