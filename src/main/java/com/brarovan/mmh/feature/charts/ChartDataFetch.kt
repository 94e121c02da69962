/*
 * Delegates a filtered readings fetch straight to the view model's repository and returns whatever
 * it returns.
 */
package com.brarovan.mmh.feature.charts

import app.readings.model.FilterState

class ChartDataFetch(private val viewModel: ChartViewModel) {

  suspend operator fun invoke(filterState: FilterState) =
    viewModel.readingsRepository.fetchData(filterState)
}
