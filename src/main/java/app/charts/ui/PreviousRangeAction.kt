/*
 * Adapts a unit callback into a no-argument action that always reports ChartUnit.MmolUnit.
 */
package app.charts.ui

import app.chart.data.ChartUnit

class PreviousRangeAction(onSelected: (ChartUnit) -> Unit) : () -> Unit {
    private val onSelected: (ChartUnit) -> Unit = onSelected
    override fun invoke() {
        onSelected.invoke(ChartUnit.MmolUnit)
    }

}
