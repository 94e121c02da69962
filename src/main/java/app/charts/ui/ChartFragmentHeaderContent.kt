/*
 * Captures a fragment, modifier, two axis data series and a unit handler. This lets the fragment's
 * Legend be run later as a plain composable function object.
 */
package app.charts.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chart.data.ChartUnit
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.brarovan.mmh.feature.charts.ui.ChartFragment

/**
 * Re-invokes ChartFragment.Legend with the arguments captured at construction, so the
 * header can be rerun on its own.
 */
class ChartFragmentHeaderContent(fragment: ChartFragment,
                                 modifier: Modifier,
                                 firstSeries: ChartViewModel.ViewState.ChartSeriesState.AxisData,
                                 secondSeries: ChartViewModel.ViewState.ChartSeriesState.AxisData,
                                 onEvent: (ChartUnit) -> Unit) : @Composable () -> Unit {
    private val fragment: ChartFragment = fragment
    private val modifier: Modifier = modifier
    private val firstSeries: ChartViewModel.ViewState.ChartSeriesState.AxisData = firstSeries
    private val secondSeries: ChartViewModel.ViewState.ChartSeriesState.AxisData = secondSeries
    private val onEvent: (ChartUnit) -> Unit = onEvent

    @Composable
    override fun invoke() {
        // The legend reports a Boolean. True becomes ChartUnit.MmolUnit and false becomes
        // ChartUnit.MgDlUnit, so onEvent only ever receives one of these two units.
        fragment.Legend(
            modifier,
            firstSeries,
            secondSeries
        ) { onEvent(if (it) ChartUnit.MmolUnit else ChartUnit.MgDlUnit) }
    }

}
