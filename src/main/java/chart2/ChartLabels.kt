package chart2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import chart.animation.CenteredLayoutMeasure

/**
 * label content implementations for charts.
 *
 * - [plainTextLambda]: end-aligned single-line value text
 * - [yAxisTitleLambda]: rotated y-axis title
 * - [unitLabelLambda]: centred value with optional unit
 * - [dataLabelLambda]: series name with unit in brackets, value and optional tooltip unit
 * - [plainSmallLambda]: small centred value text
 * - [nameLabelLambda]: series name with optional unit in brackets
 */
internal object ChartLabels {
    // value text, full width, end-aligned, single line
    val plainTextLambda: @Composable (value: Any) -> Unit =
        { value ->
            Text(
                text = value.toString(),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }


    /**
     * The title text is fixed and rotated -90 degrees, so it reads bottom to top.
     */
    val yAxisTitleLambda: @Composable () -> Unit = {
        Text(
            text = "y-axis label",
            modifier = Modifier.rotate(-90f).layout(CenteredLayoutMeasure),
            fontSize = 12.sp,
            maxLines = 1
        )
    }

    // value with optional unit, full width and centred
    val unitLabelLambda: @Composable (
        value: Any,
        unit: String?,
    ) -> Unit = { value, unit ->
        Text(
            text = buildString {
                append(value.toString())
                // A null unit adds nothing, e.g. value 5.4 with unit "mmol/L" gives "5.4 mmol/L",
                // without a unit just "5.4".
                append(unit?.let { " $it" } ?: "")
            },
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.overline,
        )
    }

    // series name with unit in brackets, followed by the value and the tooltip unit
    val dataLabelLambda: @Composable (
        dataName: String,
        unit: String?,
        tooltipSpecialUnit: String?,
        value: Any,
        helpIconTop: Boolean?,
    ) -> Unit = { dataName, unit, tooltipSpecialUnit, value, helpIconTop ->
        Text(
            text = buildString {
                append("$dataName")
                // The bracketed unit is only added when unit is non-null.
                unit?.let { append(" ($it)") }

                // Full example: name "Glucose", unit "mg/dL", value 120, tooltip unit "avg" give
                // "Glucose (mg/dL): 120 avg".
                append(": ")
                append("$value")
                // A null tooltip unit leaves the text ending in the value.
                append(tooltipSpecialUnit?.let { " $it" } ?: "")
            },
        )
    }

    // small centred value text
    val plainSmallLambda: @Composable (value: Any) -> Unit =
        { value ->
            Text(
                text = value.toString(),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }

    // series name with optional unit in brackets
    val nameLabelLambda: @Composable (
        name: String,
        unit: String?,
    ) -> Unit = { name, unit ->
        Text(
            text = buildString {
                append(name)
                // A null unit yields the bare name, e.g. "Glucose" rather than "Glucose (mg/dL)".
                if (unit != null) {
                    append(" ($unit)")
                }
            }
        )
    }
}
