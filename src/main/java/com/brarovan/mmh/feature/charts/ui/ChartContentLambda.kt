/*
 * Draws a chart screen's Compose content as an object that a ChartFragment can use as its
 * composable body. It collects the fragment's view model state and branches on it: a loading
 * animation, a line chart with a left axis and an optional right axis, an error chip, or a
 * no-readings chip, with a legend below. One float state holds the chart selection. It is
 * remembered across recompositions and shared by the background click, chart click and chart touch
 * actions. Its current value is passed back into the chart on every recomposition.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chart2.YAxisTitleData as AxisTitle
import com.brarovan.mmh.feature.charts.ChartValueFormatter
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.mymojohealth.app.R
import app.charts.ui.AnimatedVisibilityHolder as LoadingIndicator
import app.chart.line.LineColors as LineChartColors
import app.chart.line.LineChartWithTwoYAxisSets
import app.chart.line.OverlayData
import app.chart.line.XAxisData
import app.chart.line.YAxisData
import com.brarovan.mmh.feature.charts.ui.ResetSliderAction as BackgroundClickAction
import com.brarovan.mmh.feature.charts.ui.ClearSliderAction as ChartClickAction
import com.brarovan.mmh.feature.charts.ui.UpdateSliderOffset as ChartSelectionChange
import com.brarovan.mmh.feature.charts.ui.ChartValueLabel as PrimaryAxisLabels
import com.brarovan.mmh.feature.charts.ui.SeriesValueLabel as SecondaryAxisLabels
import com.brarovan.mmh.feature.charts.ui.ItemTitleText as PrimaryAxisTitle
import com.brarovan.mmh.feature.charts.ui.ItemValueText as SecondaryAxisTitle
import com.brarovan.mmh.feature.charts.ui.TimeTooltipText as XAxisLabels
import com.brarovan.mmh.feature.charts.ui.TimeAxisLabel as OverlayPrimaryContent
import com.brarovan.mmh.feature.charts.ui.FormattedSeriesLabel as OverlaySecondaryContent

class ChartContentLambda(
    private val fragment: ChartFragment,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val viewModel = this.fragment.chartViewModel
        // Acts as the state's value until the flow emits. collectAsStateWithLifecycle collects
        // only while the lifecycle is at least STARTED by default.
        val loading = ChartViewModel.ViewState.Loading(false)
        val viewState = viewModel.state.collectAsStateWithLifecycle(loading)

        // Shared selection position of the chart, -1 while nothing is selected. The state is
        // created once and then reused on every recomposition, so the selection outlives redraws.
        val selection: MutableFloatState = remember { mutableFloatStateOf(-1.0f) }

        // Follows the system dark setting, not any in-app theme choice.
        val backgroundColor = if (isSystemInDarkTheme()) {
            colorResource(R.color.background_night_color)
        } else {
            colorResource(R.color.line_chart_background_day)
        }
        val backgroundModifier = Modifier.fillMaxSize(1.0f).background(backgroundColor, RectangleShape)

        // The remembered interaction source and null indication make the whole background
        // clickable with no ripple. The remembered action keeps one instance across
        // recompositions, bound to the same selection state.
        val interactionSource = remember { MutableInteractionSource() }
        val onBackgroundClick: () -> Unit = remember { BackgroundClickAction(selection) }
        val columnModifier = backgroundModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onBackgroundClick
        )

        // Column
        Column(columnModifier) {
            // Box
            Box(Modifier.fillMaxHeight(0.9f)) {
                // The Column's AnimatedVisibility, called inside the Box.
                this@Column.AnimatedVisibility(
                    viewState.value.isLoading,
                    content = LoadingIndicator.animatedVisibilityContent
                )

                // viewState is a State read, so a smart cast does not carry over. The next branch
                // checks the type and then casts explicitly.
                val isSuccess = viewState.value is ChartViewModel.ViewState.ChartSeriesState
                val center = Alignment.Center
                if (isSuccess) {
                    val success = viewState.value as ChartViewModel.ViewState.ChartSeriesState
                    val primarySeries = success.leftAxisData
                    val primaryData = primarySeries.chartData
                    val secondarySeries = success.rightAxisData
                    val secondaryData = secondarySeries?.chartData

                    // The let wrapper adapts the label object's invoke into the composable lambda
                    // type that YAxisData takes. The same pattern repeats for every label and
                    // overlay object below.
                    val primaryLabels = PrimaryAxisLabels(fragment, success, primaryData).let { c -> @Composable { v: Any -> c(v) } }
                    // The left axis gets a title only when a right series exists, so a
                    // single-series chart shows no axis titles.
                    val primaryTitle = if (secondaryData != null) {
                        val primaryTitleContent = PrimaryAxisTitle(primaryData).let { c -> @Composable { c() } }
                        AxisTitle(primaryTitleContent)
                    } else {
                        null
                    }
                    // The tick step depends on the series unit and on the view model's current
                    // label format. It is recomputed on each recomposition.
                    val primaryStep = ChartValueFormatter.stepSize(primarySeries.unit, fragment.chartViewModel.labelFormat())
                    val primaryAxis = YAxisData(primaryData, primaryLabels, primaryTitle, primaryStep)

                    val secondaryAxis = if (secondaryData != null) {
                        val secondaryLabels = SecondaryAxisLabels(fragment, success, secondaryData).let { c -> @Composable { v: Any -> c(v) } }
                        val secondaryTitleContent = SecondaryAxisTitle(secondaryData).let { c -> @Composable { c() } }
                        val secondaryTitle = AxisTitle(secondaryTitleContent)
                        // The !! cannot fail here. secondaryData is secondarySeries?.chartData, so
                        // a non-null secondaryData implies a non-null secondarySeries.
                        val secondaryStep = ChartValueFormatter.stepSize(secondarySeries!!.unit, fragment.chartViewModel.labelFormat())
                        YAxisData(secondaryData, secondaryLabels, secondaryTitle, secondaryStep)
                    } else {
                        null
                    }

                    val xAxisLabels = XAxisLabels(fragment, success).let { c -> @Composable { v: Any -> c(v) } }
                    val xAxis = XAxisData(xAxisLabels, true, true, 8)

                    val labelColor = colorResource(R.color.dark_gray)
                    // In dark theme, the line and accent colours both use color_secondary. Only
                    // the light theme gives them distinct colours.
                    val lineColor = if (isSystemInDarkTheme()) {
                        colorResource(R.color.color_secondary)
                    } else {
                        colorResource(R.color.gray)
                    }
                    val accentColor = if (isSystemInDarkTheme()) {
                        colorResource(R.color.color_secondary)
                    } else {
                        colorResource(R.color.ketone_blue)
                    }
                    val lineChartColors = LineChartColors(labelColor, lineColor, Color.LightGray, accentColor)

                    val overlayPrimary = OverlayPrimaryContent(fragment, success).let { c -> @Composable { v: Any, l: String? -> c(v, l) } }
                    val overlaySecondary = OverlaySecondaryContent(fragment, success).let { c -> @Composable { n: String, p: String?, m: String?, v: Any, a: Boolean? -> c(n, p, m, v, a) } }
                    // Configures the touch overlay: it enlarges the touched point, highlights
                    // points within 15dp of each other, offsets the overlay 30dp horizontally and
                    // 16dp vertically, and draws it fully opaque.
                    val overlayData = OverlayData(overlayPrimary, overlaySecondary, showEnlargedPointOnLine = true, highlightPointsCloserThan = 15.dp, touchOffsetHorizontal = 30.dp, overlayAlpha = 1.0f, touchOffsetVertical = 16.dp)
                    // Dashes of 4 on and 4 off with zero phase, used for the horizontal grid
                    // lines.
                    val dashEffect = PathEffect.dashPathEffect(floatArrayOf(4.0f, 4.0f), 0.0f)
                    // Reading floatValue here subscribes this composition to the selection. Any
                    // change to it recomposes the chart with the new fillWidth.
                    val selectedValue = selection.floatValue

                    val chartInteractionSource = remember { MutableInteractionSource() }
                    // The chart has its own clickable, so Compose delivers taps on it to this
                    // action rather than to the background's action.
                    val onChartClick: () -> Unit = remember { ChartClickAction(selection) }
                    val chartModifier = Modifier
                        .clickable(
                            interactionSource = chartInteractionSource,
                            indication = null,
                            onClick = onChartClick
                        )
                        .padding(
                            horizontal = dimensionResource(R.dimen.spacing_small),
                            vertical = dimensionResource(R.dimen.spacing_small)
                        )
                    // The end padding applies only without a right axis. With a right axis, its
                    // labels fill that edge instead.
                    val endPadding = if (secondaryData == null) dimensionResource(R.dimen.spacing_normal) else 0.dp
                    // The test tag comes from a string resource, so the tag text lives in
                    // resources rather than in code.
                    val taggedModifier = chartModifier
                        .padding(end = endPadding)
                        .testTag(stringResource(R.string.view_sanitizing_tag))

                    // The chart reports touches as a Float through this remembered action, which
                    // writes into the same selection state that is read back as fillWidth.
                    val onSelectionChange: (Float) -> Unit = remember { ChartSelectionChange(selection) }

                    // maxYLabels caps the vertical axis at 7 labels. fillWidth carries the
                    // selection read above.
                    LineChartWithTwoYAxisSets(
                        primaryAxis,
                        secondaryAxis,
                        taggedModifier,
                        lineChartColors,
                        overlayData,
                        xAxis,
                        maxLabels = 0,
                        maxYLabels = 7,
                        horizontalLinesEffect = dashEffect,
                        showMarkers = true,
                        lineParameters = null,
                        fillWidth = selectedValue,
                        onChartTouch = onSelectionChange
                    )
                } else if (viewState.value is ChartViewModel.ViewState.Failed) {
                    // The error chip is centred in the Box with 32dp of side padding. It appears
                    // only for the Failed state.
                    val messageModifier = Modifier.padding(horizontal = 32.dp).align(center)
                    fragment.ChipLabel(messageModifier, R.string.error_check_connection)
                }

                // This check is separate from the chart branch and runs after it. Later Box
                // children draw on top, so the no-readings chip lies over an empty chart rather
                // than replacing it.
                val successState = viewState.value as? ChartViewModel.ViewState.ChartSeriesState
                if (successState != null && !successState.hasReadings) {
                    val messageModifier = Modifier.padding(horizontal = 32.dp).align(center)
                    fragment.ChipLabel(messageModifier, R.string.no_readings_found_info)
                }
            }

            // The legend sits below the Box, in the remaining tenth of the height, and appears
            // only for a chart series state. Legend clicks go straight to the view model's
            // onLegendClick.
            val legendState = viewState.value as? ChartViewModel.ViewState.ChartSeriesState
            if (legendState != null) {
                fragment.Legend(
                    Modifier.align(Alignment.CenterHorizontally),
                    legendState.leftAxisData,
                    legendState.rightAxisData
                ) { fragment.chartViewModel.onLegendClick(it) }
            }
        }
    }
}
