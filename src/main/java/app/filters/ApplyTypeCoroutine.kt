/*
 * Launches on the view model's scope and sets the filter's type to a one-element list of the given
 * type, keeping its other fields.
 */
package app.filters

import androidx.lifecycle.viewModelScope
import app.readings.model.FilterState.FilterType
import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun ReadingsFiltersViewModel.applyType(type: FilterType) {
    viewModelScope.launch {
        filtersFlow.update {
            filtersFlow.value.copy(type = listOf(type))
        }
    }
}
