/*
 * Pushes the given filter into the view model's filter state when run is called.
 */
package app.readings

import app.readings.model.FilterState
import com.brarovan.mmh.feature.readings.ReadingsViewModel

class ApplyFilterCoroutine(
    private val viewModel: ReadingsViewModel,
    private val filter: FilterState
) {

    suspend fun run() {
        viewModel.filterState.value = filter
    }
}
