/*
 * Shows the shared chart filter screen with the activity-scoped ChartFiltersViewModel, hides
 * several sections and resets the model's unsupported flag when the screen stops.
 */
package com.brarovan.mmh.feature.readingsFilters

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import binding.ui
import app.filters.ChartFiltersBaseFragment
import app.filters.FiltersViewModel

/**
 * Charts variant of the readings filter screen, built on [ChartFiltersBaseFragment].
 */
class ChartFiltersFragment : ChartFiltersBaseFragment() {

    // Using the activity's ViewModel
    private val chartFiltersViewModel by activityViewModels<ChartFiltersViewModel>()

    override fun getViewModel(): FiltersViewModel {
        return chartFiltersViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so the base class has already set up these views
        // before they are hidden.
        ui {
            headerText.isVisible = false
            subtypesFilter.isVisible = false
            tagsChipGroup.isVisible = false
            footerText.isVisible = false
            storesFilter.isVisible = false
            separator1.isVisible = false
        }
    }

    override fun onStop() {
        super.onStop()
        // The model is scoped to the activity and outlives this fragment, so resetting the flag
        // here keeps a rejected choice from still showing as unsupported when the screen next
        // opens.
        chartFiltersViewModel.unsupportedState.value = false
    }
}
