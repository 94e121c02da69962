/*
 * Packages a fragment, modifier and selected tab index as a composable function object. Invoking
 * it calls the fragment's chartContent with the stored modifier and tab.
 */
package app.charts.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brarovan.mmh.feature.charts.ui.ChartFragment

class ChartFragmentContent(fragment: ChartFragment,
                           modifier: Modifier,
                           selectedTab: Int) : @Composable () -> Unit {
    private val fragment: ChartFragment = fragment
    private val modifier: Modifier = modifier
    private val selectedTab: Int = selectedTab

    @Composable
    override fun invoke() {
        fragment.chartContent(
            modifier,
            selectedTab
        )
    }

}
