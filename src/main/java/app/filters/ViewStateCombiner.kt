/*
 * Builds the view state by marking each available tag and origin as selected when it appears in
 * the filter's own lists, and passes the filter through as the applied one.
 */
package app.filters

import app.readings.model.FilterState
import app.tags.TagList
import com.brarovan.mmh.domain.model.ReadingOrigin

internal object ViewStateCombiner :
    (FilterState, Pair<TagList, List<ReadingOrigin>>) -> FiltersViewModel.ViewState {

    override fun invoke(
        filter: FilterState,
        tagsWithOrigins: Pair<TagList, List<ReadingOrigin>>,
    ): FiltersViewModel.ViewState {
        // A null list in the filter means nothing is selected; for example, null tags leave every
        // tag option unselected.
        val selectedTags = filter.tags ?: emptyList()
        val selectedSources = filter.readingOrigins ?: emptyList()
        return FiltersViewModel.ViewState(
            availableOptions = FiltersViewModel.AvailableOptions(
                tags = tagsWithOrigins.first.map { FiltersViewModel.Option(it, it in selectedTags) },
                sources = tagsWithOrigins.second.map { FiltersViewModel.Option(it, it in selectedSources) },
            ),
            appliedFilter = filter,
        )
    }

}
