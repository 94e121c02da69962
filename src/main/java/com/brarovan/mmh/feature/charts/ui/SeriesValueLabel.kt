package com.brarovan.mmh.feature.charts.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.brarovan.mmh.feature.charts.ChartViewModel
import linechart.LineChartData

class SeriesValueLabel(val fragment: ChartFragment, val series: ChartViewModel.ViewState.ChartSeriesState, val item: LineChartData): @Composable (Any) -> Unit{
    @Composable
    override fun invoke(value: Any) {
        // Formats against the secondary series, unlike ChartValueLabel. The colour needs at least
        // one line in item.lines.
        val text =
            fragment.chartValueFormatter.formatValue(value, series.secondarySeries.readingType, fragment.chartViewModel.formatSettings(), series.secondarySeries)
        Text(
            text = text,
            color = item.lines.first().color
        )
    }
}
