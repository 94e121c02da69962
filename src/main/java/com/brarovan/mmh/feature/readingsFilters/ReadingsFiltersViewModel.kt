/*
 * Holds the filter state for the readings list, seeds it from saved preferences, and writes each
 * applied or cleared filter back to storage. The first init block builds filtersFlow from the
 * saved tags and visibility, and the second starts loading reading origins on the IO dispatcher.
 * The base class changes filtersFlow through filterState(), while optionsFlow() gives a read-only
 * view of the same flow.
 */
package com.brarovan.mmh.feature.readingsFilters

import androidx.lifecycle.viewModelScope
import app.filters.FiltersViewModel
import app.filters.ReadingOriginsLoader
import com.brarovan.mmh.domain.model.ReadingOrigin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.readings.model.FilterState
import app.readings.model.SampleType2 as SampleType
import app.repository.FilterSelectionsRepository
import app.repository.ReadingOriginSources
import app.data.ReadingFlowHolder as StateContainer

class ReadingsFiltersViewModel(
    container: StateContainer,
    readingsDataSource: ReadingOriginSources,
    val filterStorage: FilterSelectionsRepository
) : FiltersViewModel(container, readingsDataSource) {

    private val defaultFilters = FilterState.DEFAULT

    val filtersFlow: MutableStateFlow<FilterState>
    val filtersStateFlow: StateFlow<FilterState>

    /**
     * Both flows are assigned only here. Kotlin runs init blocks in source order, so this one
     * finishes before the origins loader below starts.
     */
    init {
        val savedPreferences = filterStorage.sharedPreferences
        // Tags are read as one string split on commas, so "a,b" gives [a, b]. A missing key leaves
        // tags null.
        val savedTags = savedPreferences.getString(
            "filterSelectionReadingsTags",
            null
        )?.split(",")

        val savedVisibilityString = savedPreferences.getString(
            "filterSelectionReadingsVisibility",
            null
        )

        val savedVisibility = savedVisibilityString
            ?.let {
                // An unknown or damaged name makes valueOf throw. The exception is turned into
                // null, so the default VISIBLE is used instead.
                try {
                    FilterState.Visibility.valueOf(it)
                } catch (exception: Exception) {
                    null
                }
            } ?: FilterState.Visibility.VISIBLE

        filtersFlow = MutableStateFlow(
            defaultFilters
                .copy(
                    visibility = savedVisibility,
                    tags = savedTags,
                )
        )

        filtersStateFlow = filtersFlow.asStateFlow()
    }

    init {
        // Launch initial loading of readings origins
        (viewModelScope + Dispatchers.IO)
            .launch {
                ReadingOriginsLoader(this@ReadingsFiltersViewModel)()
            }
    }

    override fun filterState(): MutableStateFlow<FilterState> {
        return filtersFlow
    }

    override fun optionsFlow(): StateFlow<FilterState> {
        return filtersStateFlow
    }

    override fun getCurrentFilter(): FilterState {
        return defaultFilters
    }

    override fun applyFilter(
        searchText: String?,
        dateSelection: FilterState.DateSelection,
        visibility: FilterState.Visibility,
        tags: ArrayList<String>?,
        readingsOrigin: ArrayList<ReadingOrigin>?,
        selectedSensors: SampleType?,
    ) {
        // The base class applies the filter first. The values stored afterwards are the arguments
        // as given, not values read back from the flow.
        super.applyFilter(
            searchText,
            dateSelection,
            visibility,
            tags,
            readingsOrigin,
            selectedSensors
        )

        // Update stored preferences
        filterStorage.saveReadingsOrigins(readingsOrigin)
        filterStorage.saveReadingsTags(tags)
        filterStorage.saveVisibility(visibility)
    }

    override fun clearFilter() {
        super.clearFilter()
        // The default tags, visibility and origins are stored, so the next start does not restore
        // the cleared choices.
        val defaultState = defaultFilters
        filterStorage.saveReadingsTags(defaultState.tags)
        filterStorage.saveVisibility(defaultState.visibility)
        filterStorage.saveReadingsOrigins(defaultState.readingOrigins)
    }
}
