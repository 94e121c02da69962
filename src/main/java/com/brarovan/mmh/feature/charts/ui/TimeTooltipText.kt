/*
 * Renders a chart point's time as a tooltip. The epoch-millisecond value is formatted by the
 * fragment's formatAxisLabel, each space becomes a line break, and the text is drawn at 12sp with
 * a colour that depends on the theme.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.mymojohealth.app.R
import composeutils.dimenResource
import androidx.compose.foundation.isSystemInDarkTheme
import extensions.toZonedDateTime
import java.util.Date

class TimeTooltipText(val fragment: ChartFragment, val series: ChartViewModel.ViewState.ChartSeriesState): @Composable (Any) -> Unit{
    @Composable
    override fun invoke(it: Any) {
        // Break the formatted time onto separate lines
        val text = fragment.formatAxisLabel(series, Date((it as Long)).toZonedDateTime()).replace(" ", "\n")
        val textSize = 12.sp
        // isSystemInDarkTheme is read during composition, so a change of system theme recomposes
        // the text with the other colour resource.
        val textColorId = if (isSystemInDarkTheme())
            colorResource(R.color.white)
        else
            colorResource(R.color.text_color)
        Text(
            text = text,
            modifier = Modifier.padding(R.dimen.spacing_small.dimenResource(), R.dimen.spacing_small.dimenResource()),
            color = textColorId,
            fontSize = textSize
        )
    }
}
