package app.filters

import androidx.lifecycle.ViewModel
import app.data.ReadingFlowHolder as ViewModelContainer
import androidx.lifecycle.viewModelScope
import app.readings.model.FilterState
import app.readings.model.SampleType2 as SampleType
import app.repository.ReadingOriginSources
import com.brarovan.mmh.domain.model.ReadingOrigin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Base for filter screens. Subclasses supply the state flow, the reset value and the options flow,
 * and the shared apply and clear logic goes only through those three.
 */
abstract class FiltersViewModel(
    val container: ViewModelContainer,
    val readingsDataSource: ReadingOriginSources,
) : ViewModel() {

    /**
     * Replaces the current filter with the given values, keeping the type of the current filter.
     */
    open fun applyFilter(
        text: String?,
        dates: FilterState.DateSelection,
        vis: FilterState.Visibility,
        tags: ArrayList<String>?,
        readingOrigins: ArrayList<ReadingOrigin>?,
        sample: SampleType?,
    ) {
        // Runs in viewModelScope, so the update never happens once the view model has been
        // cleared.
        viewModelScope.launch {
            filterState().update {
                // The type comes from the current state, so applyFilter never changes it. Every
                // other field is overwritten, nulls included.
                FilterState(dates, filterState().value.type, vis, text, tags, readingOrigins, sample)
            }
        }
    }

    /**
     * Resets the state to the subclass's getCurrentFilter(). If that equals the present value,
     * StateFlow does not notify collectors.
     */
    open fun clearFilter() {
        viewModelScope.launch {
            filterState().emit(getCurrentFilter())
        }
    }

    abstract fun optionsFlow(): StateFlow<FilterState>
    abstract fun getCurrentFilter(): FilterState
    abstract fun filterState(): MutableStateFlow<FilterState>


    data class ViewState(
        val availableOptions: AvailableOptions,
        val appliedFilter: FilterState,
    )

    /**
     * The empty defaults serve as the initial view state until tag and origin data arrive.
     */
    data class AvailableOptions(
        val tags: List<Option<String>> = emptyList(),
        val sources: List<Option<ReadingOrigin>> = emptyList(),
    )

    /**
     * Representation of a single selectable value.
     *
     * @property item underlying value (tag string or reading origin).
     * @property isSelected whether the value is part of the applied filter.
     */
    data class Option<T>(
        val item: T,
        val isSelected: Boolean,
    )

}
