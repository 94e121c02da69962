package chart2

import androidx.compose.ui.unit.dp

/**
 * Defaults point at the ChartLabels lambdas, so editing those lambdas changes these defaults as
 * well.
 */
object ChartDefaults {
    /** Default padding */
    val defaultPadding = 0.dp

    /** Default content for unit label (displays value with unit) */
    val unitLabel = ChartLabels.unitLabelLambda

    /** Default content for data label (series name with unit in brackets) */
    val dataLabel = ChartLabels.dataLabelLambda

    /** Default content for small centred value text */
    val smallText = ChartLabels.plainSmallLambda

    /** Default content for series name labels */
    val nameLabel = ChartLabels.nameLabelLambda
}
