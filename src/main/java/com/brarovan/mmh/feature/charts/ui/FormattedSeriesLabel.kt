/*
 * Builds a label in two text sizes for a series overlay. It starts with the property name and a
 * value formatted by the fragment's chartValueFormatter from both axes' data. The range text can
 * follow in a smaller size.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.mymojohealth.app.R
import composeutils.dimenResource

class FormattedSeriesLabel(val fragment: ChartFragment, val series: ChartViewModel.ViewState.ChartSeriesState): @Composable (String, String?, String?, Any, Boolean?) -> Unit{
    @Composable
    override fun invoke(
        name: String,
        property: String?,
        maxRange: String?,
        value: Any,
        active: Boolean?,
    ) {
        val text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    fontSize = R.dimen.text_size_normal.dimenResource().value.sp
                )
            ) {
                // A null property is appended as the text "null", because Kotlin string
                // concatenation converts a null receiver that way.
                append(property + " - " + fragment.chartValueFormatter.formatOverlayValue(value, property, maxRange, series.leftAxisData, series.rightAxisData))
            }
            // The range is added only when maxRange is non-null and active is false or null. For
            // example, maxRange "10" with active null appends " 10", while active true leaves it
            // out.
            if (maxRange != null && active != true) {
                withStyle(
                    SpanStyle(
                        fontSize = R.dimen.text_size_small.dimenResource().value.sp
                    )
                ) {
                    append(" " + maxRange)
                }
            }
        }

        Text(text = text)
    }
}
