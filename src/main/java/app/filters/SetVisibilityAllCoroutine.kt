/*
 * Launches on the view model's scope and sets the filter's visibility to ALL, leaving every other
 * field unchanged.
 */
package app.filters

import androidx.lifecycle.viewModelScope
import app.readings.model.FilterState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("unused")
internal fun FiltersViewModel.setFilterVisibilityToAll() {
    viewModelScope.launch {
        filterState().update {
            filterState().value.copy(visibility = FilterState.Visibility.ALL)
        }
    }
}
