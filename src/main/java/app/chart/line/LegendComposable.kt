/*
 * Packs LegendItem's arguments into an object that can be passed as a composable lambda; size
 * becomes LegendItem's iconSize, which it applies as alpha.
 */
package app.chart.line

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import style.LegendState

class LegendComposable(
    val item: LegendItemData,
    val size: Float,
    val labelStyle: LegendState?,
    val itemLabel: (@Composable (String, String?) -> Unit)?,
    val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Replays LegendItem with the stored arguments.
        LegendItem(item, size, labelStyle, itemLabel, modifier)
    }
}
