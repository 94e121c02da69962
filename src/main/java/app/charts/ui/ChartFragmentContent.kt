package app.charts.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.brarovan.mmh.feature.charts.ui.ChartFragment

/**
 * Reruns ChartFragment.chartContent with the arguments captured at construction.
 */
class ChartFragmentContent(fragment: ChartFragment,
                           modifier: Modifier,
                           selectedTab: Int,
                           flags: Int,
                           defaults: Int) : Function2<Composer, Int, Unit> {
    private val fragment: ChartFragment = fragment
    private val modifier: Modifier = modifier
    private val selectedTab: Int = selectedTab
    private val flags: Int = flags
    private val defaults: Int = defaults
    /**
     * p2 is ignored. The captured flags get the low bit forced on, while defaults pass through
     * unchanged.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ChartFragment.chartContent(
            fragment,
            modifier,
            selectedTab,
            p1,
            updateChangedFlags(flags or 1),
            defaults
        )
    }

}
