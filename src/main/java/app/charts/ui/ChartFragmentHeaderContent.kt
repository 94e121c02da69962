package app.charts.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chart.data.ChartUnit
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.brarovan.mmh.feature.charts.ui.ChartFragment

/**
 * Re-invokes ChartFragment.headerContent with the arguments captured at construction, so the
 * header can be rerun on its own.
 */
class ChartFragmentHeaderContent(fragment: ChartFragment,
                                 modifier: Modifier,
                                 firstSeries: ChartViewModel.ViewState.ChartSeriesState.Series,
                                 secondSeries: ChartViewModel.ViewState.ChartSeriesState.Series,
                                 onEvent: (ChartUnit) -> Unit) : @Composable () -> Unit {
    private val fragment: ChartFragment = fragment
    private val modifier: Modifier = modifier
    private val firstSeries: ChartViewModel.ViewState.ChartSeriesState.Series = firstSeries
    private val secondSeries: ChartViewModel.ViewState.ChartSeriesState.Series = secondSeries
    private val onEvent: (ChartUnit) -> Unit = onEvent

    @Composable
    override fun invoke() {
        fragment.headerContent(
            modifier,
            firstSeries,
            secondSeries,
            onEvent
        )
    }

}
