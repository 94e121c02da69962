/*
 * Builds a ChartReadingsFilter from each FilterState the filters view model emits and installs it
 * on the fragment's chart view model. It bumps version, sets the new filter, then calls
 * clearFilter.
 */
package com.brarovan.mmh.feature.charts.ui

import chart.readings.ChartReadingsFilter
import app.readings.model.FilterState

class ApplyFilterCoroutine(
    private val fragment: ChartFragment
) {
    suspend fun apply(
        it: FilterState
    ) {
            with(fragment.chartViewModel) {
                // supportedTypes is carried over from the current filter; every other field comes
                // from the emitted state.
                val filter = ChartReadingsFilter(
                    time = it.dateSelection,
                    visibility = it.visibility,
                    text = it.searchText,
                    tags = it.tags,
                    readingOrigins = it.readingOrigins,
                    supportedTypes = readingsFilter.supportedTypes,
                )
                version++
                this.readingsFilter = filter
                this.clearFilter()
        }
    }
}
