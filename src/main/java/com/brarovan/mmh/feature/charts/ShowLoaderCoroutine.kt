/*
 * Puts the chart view model's shared state into its loading display by atomically replacing
 * whichever variant it currently holds.
 */
package com.brarovan.mmh.feature.charts

import com.brarovan.mmh.feature.charts.ChartViewModel.ViewState as ChartState
import kotlinx.coroutines.flow.update

class ShowLoaderCoroutine(private val viewModel: ChartViewModel) {

  operator fun invoke() {
    viewModel.state.update {
      // Series state keeps every other field unchanged; Failed and Loading are rebuilt with only
      // their flag set.
      when (it) {
        is ChartState.ChartSeriesState -> ChartState.ChartSeriesState(
          isShowingOverlay = it.isShowingOverlay,
          leftAxisData = it.leftAxisData,
          rightAxisData = it.rightAxisData,
          filter = it.filter,
          aggregationInterval = it.aggregationInterval,
          showLoader = true
        )
        is ChartState.Failed -> ChartState.Failed(showLoader = true)
        is ChartState.Loading -> ChartState.Loading(showProgress = true)
      }
    }
  }
}
