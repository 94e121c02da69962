/*
 * Closed set of two singleton units, MmolUnit and MgDlUnit, for charts.
 */
package app.chart.data

sealed class ChartUnit {
    object MmolUnit : ChartUnit()

    object MgDlUnit : ChartUnit()
}
