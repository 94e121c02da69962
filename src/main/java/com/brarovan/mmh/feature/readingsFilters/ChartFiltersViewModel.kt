package com.brarovan.mmh.feature.readingsFilters

import androidx.lifecycle.viewModelScope
import app.filters.FiltersViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.readings.model.FilterState
import app.readings.model.SampleType2 as SampleType
import app.tags.ResultListener
import app.repository.FilterSelectionsRepository
import app.repository.ReadingOriginSources
import app.viewbinding.SessionManager
import com.brarovan.mmh.domain.model.ReadingOrigin
import kotlinx.coroutines.flow.update
import app.data.ReadingFlowHolder as StateContainer

class ChartFiltersViewModel(
    container: StateContainer,
    readingsDataSource: ReadingOriginSources,
    private val featureFlags: SessionManager,
    private val filterPreferences: FilterSelectionsRepository,
    readingsUpdatedNotifier: ResultListener
) : FiltersViewModel(container, readingsDataSource) {

    init {
        readingsUpdatedNotifier.onResult {
            // When this event happens, re-load tag list asynchronously
            viewModelScope.launch {
                refreshTags()
            }
        }
    }

    /**
     * Must stay declared before _filters: initialisers run in declaration order, and
     * loadSavedFilters reads this value.
     */
    private val defaultFilters = FilterState.Default

    private val _filters = MutableStateFlow(loadSavedFilters())

    private val _filtersFlow = _filters.asStateFlow()

    // Disable the filtering option if features not available
    val unsupportedState = MutableStateFlow(false)

    val unsupportedStateFlow = unsupportedState.asStateFlow()

    override fun filterState(): MutableStateFlow<FilterState> {
        return _filters
    }

    override fun optionsFlow(): StateFlow<FilterState> {
        return _filtersFlow
    }

    /**
     * Returns the fixed default, not the live value of _filters.
     */
    override fun getCurrentFilter(): FilterState {
        return defaultFilters
    }

    /**
     * A date selection needing API level 28 or higher is rejected when there is no access token.
     * unsupportedState becomes true, and the filters and saved tags stay unchanged.
     */
    override fun applyFilter(
        searchText: String?,
        dateSelection: FilterState.DateSelection,
        visibility: FilterState.Visibility,
        tags: ArrayList<String>?,
        readingsOrigin: ArrayList<ReadingOrigin>?,
        selectedSensors: SampleType?,
    ) {

        // Clear any previous unsupported state
        unsupportedState.value = false

        // Check if requested feature is available
        if (dateSelection.requiredApiLevel() >= 28 && !featureFlags.hasAccessToken) {
            // Reject request to apply filter.
            // Do not change anything
            unsupportedState.value = true
            return
        }

        // Apply request
        super.applyFilter(searchText, dateSelection, visibility, tags, readingsOrigin, selectedSensors)

        // Remember the selected tags for future use
        val currentFilters = _filtersFlow.value.tags?.takeIf(List<*>::isNotEmpty)?.joinToString(",")
        // An empty or null tag list is saved as null, so loading gives null tags rather than a
        // list holding one empty string. For example, [a, b] is saved as "a,b".
        filterPreferences.sharedPreferences
            .edit()
            .putString(
                FILTER_TAGS_SAVED,
                currentFilters)
            .apply()
    }

    /**
     * Takes the saved tags again into the current filter, keeping its other fields.
     */
    private fun refreshTags() {
        _filters.update { it.copy(tags = loadSavedFilters().tags) }
    }

    /**
     * Only tags are restored; every other field starts from FilterState.Default.
     */
    private fun loadSavedFilters(): FilterState {
        val filterTags = filterPreferences
            .sharedPreferences
            .getString(
                FILTER_TAGS_SAVED,
                null)

        return defaultFilters.copy(
            tags = filterTags?.split(",")
        )
    }

    companion object {
        private const val FILTER_TAGS_SAVED = "filterSelectionGraphsTags"
    }
}
