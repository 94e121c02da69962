/*
 * Loads reading origins from the view model's filter storage and writes them into the current
 * filters state only when they differ. Equal values leave the state untouched.
 */
package app.filters

import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersViewModel

class ReadingOriginsLoader(private val viewModel: ReadingsFiltersViewModel) {

    suspend operator fun invoke() {
        val origins = viewModel.filterStorage.getReadingsOrigins()
        viewModel.filtersFlow.value.run {
            if (readingOrigins != origins) viewModel.filtersFlow.value = copy(readingOrigins = origins)
        }
    }
}
