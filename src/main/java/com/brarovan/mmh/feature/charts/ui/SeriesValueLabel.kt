/*
 * Renders a chart value as plain text coloured by the item's first line. The value is formatted
 * from the right-axis unit and data with the view model's label format.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.brarovan.mmh.feature.charts.ChartViewModel
import app.chart.line.LineChartData
import com.brarovan.mmh.feature.charts.ChartValueFormatter

/**
 * rightAxisData is force-unwrapped, so invoking this for a series whose rightAxisData is null
 * throws a NullPointerException.
 */
class SeriesValueLabel(val fragment: ChartFragment, val series: ChartViewModel.ViewState.ChartSeriesState, val item: LineChartData): @Composable (Any) -> Unit{
    @Composable
    override fun invoke(value: Any) {
        // Formats against the secondary series, unlike ChartValueLabel. The colour needs at least
        // one line in item.series.
        val text =
            ChartValueFormatter.formatValue(value, series.rightAxisData!!.unit, fragment.chartViewModel.labelFormat(), series.rightAxisData!!)
        Text(
            text = text,
            color = item.series.first().color
        )
    }
}
