package app.charts.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.chart.data.ChartUnit
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.brarovan.mmh.feature.charts.ui.ChartFragment

/**
 * Re-invokes ChartFragment.headerContent with the arguments captured at construction, so the
 * composer can rerun that header on its own.
 */
class ChartFragmentHeaderContent(fragment: ChartFragment,
                                 modifier: Modifier,
                                 firstSeries: ChartViewModel.ViewState.ChartSeriesState.Series,
                                 secondSeries: ChartViewModel.ViewState.ChartSeriesState.Series,
                                 onEvent: (ChartUnit) -> Unit,
                                 flags: Int) : Function2<Composer, Int, kotlin.Unit> {
    private val fragment: ChartFragment = fragment
    private val modifier: Modifier = modifier
    private val firstSeries: ChartViewModel.ViewState.ChartSeriesState.Series = firstSeries
    private val secondSeries: ChartViewModel.ViewState.ChartSeriesState.Series = secondSeries
    private val onEvent: (ChartUnit) -> Unit = onEvent
    private val flags: Int = flags
    /**
     * p2 is ignored. The captured flags are reused with the low bit forced on, then passed through
     * updateChangedFlags.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ChartFragment.headerContent(
            fragment,
            modifier,
            firstSeries,
            secondSeries,
            onEvent,
            p1,
            updateChangedFlags(flags or 1)
        )
    }

}
