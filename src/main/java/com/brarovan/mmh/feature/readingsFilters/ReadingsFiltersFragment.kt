/*
 * Shows the shared readings filter screen, backed by the activity-scoped ReadingsFiltersViewModel
 * so the choices outlive this fragment, and hides the sensors filter once the base view is ready.
 */
package com.brarovan.mmh.feature.readingsFilters

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import binding.ui
import app.filters.FiltersViewModel
import app.filters.ReadingsFiltersBaseFragment

class ReadingsFiltersFragment : ReadingsFiltersBaseFragment() {

    // Using the activity's ViewModel
    private val readingsFiltersViewModel by activityViewModels<ReadingsFiltersViewModel>()

    override fun getViewModel(): FiltersViewModel {
        return readingsFiltersViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui {
            // This is hidden after super.onViewCreated, so the base setup of the view runs first.
            sensorsFilter.isVisible = false
        }
    }
}
