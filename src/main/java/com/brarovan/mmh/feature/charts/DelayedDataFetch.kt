/*
 * Fetches readings for a filter through the view model's repository, passing 1000 as the delay
 * argument.
 */
package com.brarovan.mmh.feature.charts

import app.readings.model.FilterState

class DelayedDataFetch(private val viewModel: ChartViewModel) {

  suspend operator fun invoke(filterState: FilterState) =
    viewModel.readingsRepository.fetchWithDelay(filterState, 1000)
}
