package com.brarovan.mmh.feature.charts.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import chartaxis.AxisTitle
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.mymojohealth.app.R
import indicator.LoadingIndicator
import app.chart.line.LineChartColors
import app.chart.line.LineChartWithTwoYAxisSets
import linechart.OverlayData
import app.chart.line.XAxisData
import app.chart.line.YAxisData
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

class ChartContentLambda(
    private val fragment: ChartFragment,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the changed flags, masked with 11, equal 2 while the composer
        // allows skipping; in that case the else branch keeps the previous output through
        // skipToGroupEnd.
        if ((changed and 11) != 2 || !composer.skipping) {
            val viewModel = this.fragment.viewModel
            // Loading(false) is shown until the view model's flow emits its first state.
            val loading = ChartViewModel.ViewState.Loading(false)
            composer.startReplaceableGroup(-1485997211)
            val lifecycleOwner = composer.consume(LocalLifecycleOwner)
            // Collection runs only while the lifecycle is at least STARTED, and stops when it
            // drops below that.
            val viewState = viewModel.viewState.collectAsStateWithLifecycle(
                loading,
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
                EmptyCoroutineContext,
                composer
            )
            composer.endReplaceableGroup()

            // Shared selection position of the chart, -1 while nothing is selected
            composer.startReplaceableGroup(1434301957)
            // Composer.Empty marks the first composition at this slot. The state is created once
            // and then reused on every recomposition, so the selection outlives redraws.
            var selectionCache = composer.rememberedValue()
            if (selectionCache === Composer.Empty) {
                selectionCache = mutableFloatStateOf(-1.0f)
                composer.updateRememberedValue(selectionCache)
            }
            val selection = selectionCache as MutableFloatState
            composer.endReplaceableGroup()

            val backgroundColor = if (isSystemInDarkTheme(composer)) {
                composer.startReplaceableGroup(1434302218)
                val color = colorResource(R.color.background_night_color, composer)
                composer.endReplaceableGroup()
                color
            } else {
                composer.startReplaceableGroup(1434302346)
                val color = colorResource(R.color.line_chart_background_day, composer)
                composer.endReplaceableGroup()
                color
            }
            // The background covers the full available size, so the click target below spans the
            // whole screen area of this content.
            val backgroundModifier = Modifier.fillMaxSize(1.0f).background(backgroundColor, RectangleShape)

            composer.startReplaceableGroup(1434302594)
            var interactionCache = composer.rememberedValue()
            if (interactionCache === Composer.Empty) {
                interactionCache = MutableInteractionSource()
                composer.updateRememberedValue(interactionCache)
            }
            val interactionSource = interactionCache as MutableInteractionSource
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1434302715)
            var backgroundClickCache = composer.rememberedValue()
            if (backgroundClickCache === Composer.Empty) {
                // The background click handler is created once and bound to the same selection
                // state. Every recomposition reuses that one instance.
                backgroundClickCache = BackgroundClickAction(selection)
                composer.updateRememberedValue(backgroundClickCache)
            }
            @Suppress("UNCHECKED_CAST")
            val onBackgroundClick = backgroundClickCache as () -> Unit
            composer.endReplaceableGroup()
            // With indication null, taps on the background show no visual feedback.
            val columnModifier = backgroundModifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onBackgroundClick
            )

            // Column
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.currentCompositeKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val columnMaterializer = modifierMaterializerOf(columnModifier)
            // Node emission only works with an Applier present. Otherwise invalidApplier stops
            // composition here.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates the layout node; later passes reuse the node already
            // at this position.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            // The remembered slot holds the last key hash applied to the node. It is pushed again
            // only on insert or when the hash changes.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            // Applies the column modifier, including the background and click handling, to the
            // node just emitted.
            columnMaterializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val columnScope = ColumnScopeInstance

            // Box
            val boxModifier = Modifier.fillMaxHeight(0.9f)
            composer.startReplaceableGroup(733328855)
            val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.currentCompositeKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterializer = modifierMaterializerOf(boxModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            boxMaterializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val boxScope = BoxScopeInstance

            columnScope.AnimatedVisibility(
                viewState.value.isLoading,
                null,
                null,
                null,
                null,
                LoadingIndicator.content,
                composer,
                1572870,
                30
            )

            val isSuccess = viewState.value is ChartViewModel.ViewState.Success
            val center = Alignment.Center
            if (isSuccess) {
                // Success, Error and the fallback branch each open their own group key. A state
                // change then replaces that subtree instead of reusing slots laid out for another
                // branch.
                composer.startReplaceableGroup(-468481643)
                val success = viewState.value as ChartViewModel.ViewState.Success
                val primarySeries = success.primarySeries
                val primaryData = primarySeries.data
                val secondarySeries = success.secondarySeries
                val secondaryData = secondarySeries?.data

                val primaryLabels = composableLambda(composer, -1799323095, true, PrimaryAxisLabels(fragment, success, primaryData))
                // The primary axis gets a title only when a secondary series is present, so a
                // single-axis chart has no title.
                val primaryTitle = if (secondaryData != null) {
                    val primaryTitleContent = composableLambda(composer, -550668395, true, PrimaryAxisTitle(primaryData))
                    AxisTitle(primaryTitleContent)
                } else {
                    null
                }
                val primaryStep = fragment.chartValueFormatter.stepSize(primarySeries, fragment.viewModel.range)
                val primaryAxis = YAxisData(primaryData, primaryLabels, primaryTitle, primaryStep)

                val secondaryAxis = if (secondaryData != null) {
                    val secondaryLabels = composableLambda(composer, -321481820, true, SecondaryAxisLabels(fragment, success, secondaryData))
                    val secondaryTitleContent = composableLambda(composer, 635417269, true, SecondaryAxisTitle(secondaryData))
                    val secondaryTitle = AxisTitle(secondaryTitleContent)
                    // secondarySeries is non-null here because secondaryData was read from it with
                    // ?. and checked for null above.
                    val secondaryStep = fragment.chartValueFormatter.stepSize(secondarySeries!!, fragment.viewModel.range)
                    YAxisData(secondaryData, secondaryLabels, secondaryTitle, secondaryStep)
                } else {
                    null
                }

                val xAxisLabels = composableLambda(composer, 1504588512, true, XAxisLabels(fragment, success))
                val xAxis = XAxisData(xAxisLabels, true, true, 8)

                val labelColor = colorResource(R.color.dark_gray, composer)
                // In dark theme both the line and accent colors use color_secondary. In light
                // theme they use gray and ketone_blue.
                val lineColor = if (isSystemInDarkTheme(composer)) {
                    composer.startReplaceableGroup(-468473815)
                    val color = colorResource(R.color.color_secondary, composer)
                    composer.endReplaceableGroup()
                    color
                } else {
                    composer.startReplaceableGroup(-468473678)
                    val color = colorResource(R.color.gray, composer)
                    composer.endReplaceableGroup()
                    color
                }
                val accentColor = if (isSystemInDarkTheme(composer)) {
                    composer.startReplaceableGroup(-468473407)
                    val color = colorResource(R.color.color_secondary, composer)
                    composer.endReplaceableGroup()
                    color
                } else {
                    composer.startReplaceableGroup(-468473270)
                    val color = colorResource(R.color.ketone_blue, composer)
                    composer.endReplaceableGroup()
                    color
                }
                val lineChartColors = LineChartColors(labelColor, lineColor, Color.LightGray, accentColor)

                val overlayPrimary = composableLambda(composer, -711922708, true, OverlayPrimaryContent(fragment, success))
                val overlaySecondary = composableLambda(composer, -1950087375, true, OverlaySecondaryContent(fragment, success))
                val overlayData = OverlayData(overlayPrimary, overlaySecondary, true, 15, 30, 1.0f, 16)
                // Lines are dashed with 4 units drawn and 4 units skipped, starting at phase 0.
                val dashEffect = PathEffect.dashPathEffect(floatArrayOf(4.0f, 4.0f), 0.0f)
                // Reading floatValue during composition subscribes this scope to selection
                // changes. Each new selection then recomposes the chart with the updated value.
                val selectedValue = selection.floatValue

                composer.startReplaceableGroup(-468468663)
                var chartInteractionCache = composer.rememberedValue()
                if (chartInteractionCache === Composer.Empty) {
                    chartInteractionCache = MutableInteractionSource()
                    composer.updateRememberedValue(chartInteractionCache)
                }
                val chartInteractionSource = chartInteractionCache as MutableInteractionSource
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-468468518)
                var chartClickCache = composer.rememberedValue()
                if (chartClickCache === Composer.Empty) {
                    // Created once and bound to the same selection state as the background
                    // handler. Both clickable areas therefore share one selection.
                    chartClickCache = ChartClickAction(selection)
                    composer.updateRememberedValue(chartClickCache)
                }
                @Suppress("UNCHECKED_CAST")
                val onChartClick = chartClickCache as () -> Unit
                composer.endReplaceableGroup()
                val chartModifier = Modifier
                    .clickable(
                        interactionSource = chartInteractionSource,
                        indication = null,
                        onClick = onChartClick
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.spacing_small, composer),
                        vertical = dimensionResource(R.dimen.spacing_small, composer)
                    )
                composer.startReplaceableGroup(-468468011)
                // Extra end spacing is added only for a single-axis chart. With two axes the end
                // padding is 0.
                val endPadding = if (secondaryData == null) dimensionResource(R.dimen.spacing_normal, composer) else 0.dp
                composer.endReplaceableGroup()
                val taggedModifier = chartModifier
                    .padding(end = endPadding)
                    .testTag(stringResource(R.string.view_sanitizing_tag, composer))

                composer.startReplaceableGroup(-468468936)
                var selectionChangeCache = composer.rememberedValue()
                if (selectionChangeCache === Composer.Empty) {
                    // This remembered callback is passed to the chart as onSelectionChange and
                    // writes into the shared selection state.
                    selectionChangeCache = ChartSelectionChange(selection)
                    composer.updateRememberedValue(selectionChangeCache)
                }
                @Suppress("UNCHECKED_CAST")
                val onSelectionChange = selectionChangeCache as (Float) -> Unit
                composer.endReplaceableGroup()

                LineChartWithTwoYAxisSets(
                    primaryAxis,
                    secondaryAxis,
                    taggedModifier,
                    lineChartColors,
                    overlayData,
                    xAxis,
                    null,
                    0,
                    null,
                    7,
                    dashEffect,
                    true,
                    null,
                    selectedValue,
                    onSelectionChange,
                    composer,
                    817889280,
                    25016,
                    320
                )
                composer.endReplaceableGroup()
            } else if (viewState.value is ChartViewModel.ViewState.Error) {
                composer.startReplaceableGroup(-468467476)
                val messageModifier = with(boxScope) { Modifier.padding(horizontal = 32.dp).align(center) }
                ChartFragment.ChipLabel(fragment, messageModifier, R.string.error_check_connection, composer, 512, 0)
                composer.endReplaceableGroup()
            } else {
                // Any other state, such as Loading, still opens and closes a group, so later
                // siblings keep stable positions.
                composer.startReplaceableGroup(-468467099)
                composer.endReplaceableGroup()
            }

            // This runs after the chart in the same Box. For a Success with no readings, the
            // message is therefore drawn on top of the chart.
            composer.startReplaceableGroup(1566412898)
            val successState = viewState.value as? ChartViewModel.ViewState.Success
            if (successState != null && !successState.hasReadings) {
                val messageModifier = with(boxScope) { Modifier.padding(horizontal = 32.dp).align(center) }
                ChartFragment.ChipLabel(fragment, messageModifier, R.string.no_readings_found_info, composer, 512, 0)
            }
            composer.endReplaceableGroup()

            // close Box
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // The legend is emitted only for Success, centered horizontally in the column below
            // the Box.
            val legendState = viewState.value as? ChartViewModel.ViewState.Success
            composer.startReplaceableGroup(1434318611)
            if (legendState != null) {
                ChartFragment.LegendItem(
                    fragment,
                    with(columnScope) { Modifier.align(Alignment.CenterHorizontally) },
                    legendState.primarySeries,
                    legendState.secondarySeries,
                    AxisSelectionHandler(fragment),
                    composer,
                    33344
                )
            }
            composer.endReplaceableGroup()

            // close Column
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
