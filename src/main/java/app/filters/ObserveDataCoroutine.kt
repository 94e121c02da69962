/*
 * Drives the filter screen from data by merging all tags and reading origins into one pair,
 * combining that pair with the view model's filter state into a ViewState, and rendering each
 * emitted state into the fragment's chips, search field and chip groups. The combined state is
 * shared on the view model's scope and stays active for 500 ms after the last collector leaves.
 * Because it collects a StateFlow, the call never returns normally and suspends until its
 * coroutine is cancelled.
 */
package app.filters

import android.view.View
import com.google.android.material.chip.Chip
import com.mymojohealth.app.R
import com.brarovan.mmh.domain.model.ReadingOrigin
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.viewModelScope
import app.readings.model.FilterState
import app.repository.ReadingOriginFlow
import app.repository.TagsObserveAllFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal suspend fun FiltersFragment.observeData(): Unit {
            val viewModel = filtersViewModel
            val allTagsFlow = TagsObserveAllFlow(viewModel.container.readingFlowProvider.getFlow())
            val originFlow = ReadingOriginFlow(
                viewModel.readingsDataSource.readingSourceDao.observeAll(),
                viewModel.readingsDataSource,
            )
            // Emits only after the tags flow and the origin flow have each emitted once; after
            // that, a new value from either is paired with the latest value of the other.
            val tagsWithOriginsFlow = combine(
                allTagsFlow,
                originFlow,
                transform = TagsWithOriginsCombiner::invoke
            )
            // Seeded with no options and the subclass's current filter, so collectors get a state
            // at once, with empty chip lists, before the combined flows emit.
            val viewStateFlow = viewModel.filterState()
                .combine(tagsWithOriginsFlow, transform = ViewStateCombiner::invoke)
                .stateIn(
                    scope = viewModel.viewModelScope,
                    started = SharingStarted.WhileSubscribed(500),
                    initialValue = FiltersViewModel.ViewState(
                        FiltersViewModel.AvailableOptions(),
                        viewModel.getCurrentFilter(),
                    )
                )
            // Each state is destructured into options and applied filter, and is skipped when
            // getBinding() returns null.
            viewStateFlow.collect { (availableOptions, appliedFilter) ->
                val binding = getBinding() ?: return@collect

                FiltersFragment.populateChips(
                    this, binding.tagsChipGroup,
                    options = availableOptions.tags,
                    layoutResId = R.layout.item_filter_tag_chip,
                    getLabel = { it },
                )
                // Device origins are labelled by their short id, while every other origin gets the
                // capitalised manual string.
                FiltersFragment.populateChips(
                    this, binding.sourcesChipGroup,
                    options = availableOptions.sources,
                    layoutResId = R.layout.item_filter_source_chip,
                    getLabel = { origin ->
                        when (origin) {
                            is ReadingOrigin.Device -> origin.getShortId()
                            else -> getString(R.string.manual).capitalize(Locale.current)
                        }
                    },
                )
                // A null search text empties the field.
                binding.searchField.setText(appliedFilter.searchText ?: "")
                val timeLabels = listOf(dateRangeChipMapper.getLabel(appliedFilter.dateSelection.preset))
                val foundViews = ArrayList<View>()
                // findViewsWithText appends into the shared foundViews list, so matches from every
                // label accumulate before only the Chips among them are checked.
                for (timeLabel in timeLabels) {
                    binding.timeChipGroup.findViewsWithText(foundViews, timeLabel, View.FIND_VIEWS_WITH_TEXT)
                }
                val allChipsThatAreTimeFilters = foundViews.filterIsInstance<Chip>()
                for (timeFilterChip in allChipsThatAreTimeFilters) {
                    binding.timeChipGroup.check(timeFilterChip.id)
                }
                // Fails when the visibility mapper has not been injected yet.
                dateRangeFilter
                // As an expression this when must be exhaustive, so every visibility value maps to
                // exactly one chip id.
                val visibility = when (appliedFilter.visibility) {
                    FilterState.Visibility.ALL -> R.id.visibilityAllChip
                    FilterState.Visibility.VISIBLE -> R.id.visibilityVisibleChip
                    FilterState.Visibility.HIDDEN -> R.id.visibilityHiddenChip
                }
                binding.visibilityChipGroup.check(visibility)
            }
        }
