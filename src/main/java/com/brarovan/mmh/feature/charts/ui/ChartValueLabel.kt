/*
 * Renders a chart value as full-width, end-aligned text. The value is formatted by
 * ChartValueFormatter.formatValue using the left-axis data of the series and the label format from
 * the fragment's view model.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.brarovan.mmh.feature.charts.ChartViewModel
import app.chart.line.LineChartData
import com.brarovan.mmh.feature.charts.ChartValueFormatter

class ChartValueLabel(val fragment: ChartFragment, val series: ChartViewModel.ViewState.ChartSeriesState, val item: LineChartData): @Composable (Any) -> Unit{
    @Composable
    override fun invoke(value: Any) {
        // The unit and the axis data given to formatValue both come from leftAxisData, so this
        // label follows only the left axis.
        val text =
            ChartValueFormatter.formatValue(value, series.leftAxisData.unit, fragment.chartViewModel.labelFormat(), series.leftAxisData)
        // The colour comes from the first line, so item.series must not be empty.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(1f),
            color = item.series.first().color,
            textAlign = TextAlign.End
        )
    }
}
