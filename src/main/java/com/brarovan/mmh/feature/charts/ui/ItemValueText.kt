package com.brarovan.mmh.feature.charts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.mymojohealth.app.R
import composeutils.dimenResource
import app.chart.line.LineChartData

class ItemValueText(val item: LineChartData): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // Shows the same first-line title as ItemTitleText but end-aligned. item.series must hold
        // at least one line.
        Text(
            text = item.series.first().title,
            color = item.series.first().color,
            modifier = Modifier.padding(
                bottom = R.dimen.spacing_small.dimenResource()
            ),
            textAlign = TextAlign.End
        )
    }
}
