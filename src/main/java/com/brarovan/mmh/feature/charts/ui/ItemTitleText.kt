package com.brarovan.mmh.feature.charts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mymojohealth.app.R
import composeutils.dimenResource
import app.chart.line.LineChartData

class ItemTitleText(val item: LineChartData): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // Title and colour come from the first line, and first() throws if item.series is empty.
        Text(
            text = item.series.first().title,
            color = item.series.first().color,
            modifier = Modifier.padding(
                bottom = R.dimen.spacing_small.dimenResource()
            )
        )
    }
}
