/*
 * Shows the charts screen as Compose content inside a fragment whose chart and filter view models
 * are scoped to the hosting activity. Once the view is created, two coroutines tied to the view
 * lifecycle run while it is started. One turns each filter state into a chart filter through
 * ApplyFilterCoroutine; the other passes axis clicks to AxisSelectionHandler. The legend
 * composables take line styles from the chart series state and fetch unit labels asynchronously
 * through LegendLabelCoroutine. formatAxisLabel turns timestamps into upper-case tick labels whose
 * pattern follows the selected period.
 */
package com.brarovan.mmh.feature.charts.ui

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import charts.ChartsBaseFragment
import com.brarovan.mmh.domain.model.ReadingType2 as ReadingType
import com.brarovan.mmh.feature.charts.ChartValueFormatter
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.brarovan.mmh.feature.charts.ChartViewModel.ViewState.ChartSeriesState
import com.brarovan.mmh.feature.charts.ChartViewModel.ViewState.ChartSeriesState.AxisData as LegendItemData
import com.brarovan.mmh.feature.readingsFilters.ChartFiltersViewModel
import com.mymojohealth.app.R
import extensions.ratioTypeLabel
import kotlinx.coroutines.flow.collectLatest
import theme.AppTheme
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

/**
 * Fragment hosting the charts.
 */
class ChartFragment : ChartsBaseFragment() {
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var chartValueFormatter: ChartValueFormatter

    /**
     * Store, extras and factory all come from the activity. The instance is created on first
     * access, shared with any other fragment of the same activity asking for this class, and kept
     * in the activity's store after this fragment is gone.
     */
    val chartViewModel: ChartViewModel by createViewModelLazy(
        ChartViewModel::class,
        ChartStoreLookup(this),
        ChartStoreFallbackLookup(this),
        ChartFactoryLookup(this)
    )

    /**
     * Built from the activity's store the same way as the chart view model, so every fragment of
     * this activity gets the same filters instance.
     */
    private val filtersViewModel: ChartFiltersViewModel by createViewModelLazy(
        ChartFiltersViewModel::class,
        FiltersStoreLookup(this),
        FiltersStoreFallbackLookup(this),
        FiltersFactoryLookup(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole UI is Compose, and the ComposeView needs the fragment's context, so
        // requireContext throws if the fragment is detached.
        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme {
                ChartContentLambda(this@ChartFragment)()
            }
        }
        return view
    }


    override fun onResume() {
        super.onResume()
        // Logged on each resume, so coming back to the screen logs it again.
        analyticsTracker.logScreen("Graphs")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
        // cancels it when the view is destroyed. collectLatest cancels an unfinished apply when a
        // newer filter state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            filtersViewModel.filterState().collectLatest { filter ->
                ApplyFilterCoroutine(this@ChartFragment).apply(filter)
            }
        }
        // A tapped legend entry opens the reading-type sheet of its axis.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            chartViewModel.axisClicks.collect { AxisSelectionHandler(this@ChartFragment)(it) }
        }
    }

    /**
     * Full-width, centered chip text for a string resource id, in the chip text colour.
     */
    @Composable
    internal fun ChipLabel(modifier: Modifier = Modifier, stringResource: Int) {
        Text(
            text = stringResource(id = stringResource),
            modifier = modifier.fillMaxWidth(),
            color = colorResource(R.color.chip_text_color),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Legend with one entry for the primary and one for the secondary series.
     */
    @Composable
    internal fun Legend(modifier: Modifier, first: LegendItemData, second: LegendItemData?, onEvent: (Boolean) -> Unit) {
        // Only the first series of each axis supplies the line colour and path effect, and first()
        // throws on an empty series list.
        val firstStyle = first.chartData.series.first()
        val secondStyle = second?.chartData?.series?.first()
        // The entry background follows the system dark theme.
        val labelColor = if (isSystemInDarkTheme()) {
            colorResource(R.color.ketone_blue_900)
        } else {
            colorResource(R.color.blue)
        }

        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The boolean tells onEvent which entry was tapped: true for the primary axis, false
            // for the secondary.
            LegendItem(first.readingType, firstStyle.color, firstStyle.pathEffect, { onEvent(true) }, labelColor)
            // With no secondary axis, type, colour and path effect are all null. The entry then
            // shows the "none" label and no line sample, but it stays clickable.
            LegendItem(second?.readingType, secondStyle?.color, secondStyle?.pathEffect, { onEvent(false) }, labelColor)
        }
    }

    /**
     * Single legend entry: line sample, reading type with its unit and a dropdown arrow.
     */
    @Composable
    private fun LegendItem(
        type: ReadingType?,
        lineColor: Color?,
        pathEffect: PathEffect?,
        onClick: () -> Unit,
        backgroundColor: Color,
    ) {
        // The unit starts empty and is filled in by LegendLabelCoroutine, so the first frame shows
        // the label without a unit.
        val unitLabel = remember { mutableStateOf("") }
        // Keyed on type, so the unit lookup reruns whenever the entry's reading type changes, and
        // any earlier lookup is cancelled.
        LaunchedEffect(type) {
            LegendLabelCoroutine(this@ChartFragment, type, unitLabel).run()
        }

        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .background(backgroundColor)
                .padding(dimensionResource(R.dimen.spacing_small)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (lineColor != null) {
                // The 32 by 3 dp spacer is the line sample; DrawBehindLine strokes it at full
                // height in the series colour and path effect.
                Spacer(
                    modifier = Modifier
                        .size(32.dp, 3.dp)
                        .drawBehind(DrawBehindLine(lineColor, pathEffect))
                )
            }
            val label = if (type == null) {
                stringResource(R.string.reading_type_none)
            } else {
                // The reading type label uses the view model's label format and is followed by a
                // space and the unit. The space stays even when the unit is empty.
                type.ratioTypeLabel(LocalContext.current, chartViewModel.labelFormat()) + " " + unitLabel.value
            }
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                tint = colorResource(R.color.color_primary)
            )
        }
    }

    /**
     * Returns an upper-case tick label for a time, with the pattern chosen by the period's
     * ordinal; ordinals above 6 throw. Month and day names follow the default locale.
     */
    internal fun formatAxisLabel(
        displayRange: ChartSeriesState,
        time: ZonedDateTime
    ): String {
        // branches follow the ordinal of the selected chart period
        val label = when (displayRange.period.ordinal) {
            0 -> {
                // Pattern depends on how many days the shown data spans.
                val primary = displayRange.primary
                val secondary = displayRange.secondary
                // A missing secondary series falls back to Long.MIN_VALUE here and Long.MAX_VALUE
                // below, so the primary range alone sets the span.
                val end = max(primary.chartData.maxX, secondary?.chartData?.maxX ?: Long.MIN_VALUE)
                val start = min(primary.chartData.minX, secondary?.chartData?.minX ?: Long.MAX_VALUE)
                // Integer division cuts the span to whole hours before dividing by 24.0. For
                // example, 180,000,000 ms gives 50 hours, or 2.08 days, so the pattern is "EEE
                // HH:mm" and a label reads like "MON 14:30".
                val days = (end - start) / 1000 / 60 / 60 / 24.0
                val pattern = when {
                    // Bounds are inclusive: a span of exactly 1.0 day still uses hours and
                    // minutes.
                    days <= 1.0 -> "HH:mm"
                    days <= 3.0 -> "EEE HH:mm"
                    days <= 7.0 -> "EEE"
                    else -> "MMM d"
                }
                time.format(DateTimeFormatter.ofPattern(pattern))
            }
            1, 2 -> time.format(DateTimeFormatter.ofPattern("MMM d"))
            3 -> time.format(DateTimeFormatter.ofPattern("EEE"))
            4 -> {
                // ALIGNED_WEEK_OF_YEAR counts 7-day blocks from January 1. March 10 in a non-leap
                // year is day 69, which gives week 10, and with an English month name the label
                // becomes "W10M".
                val week = time[ChronoField.ALIGNED_WEEK_OF_YEAR]
                val month = time.format(DateTimeFormatter.ofPattern("MMM"))
                "W$week${month.first()}"
            }
            5 -> time.format(DateTimeFormatter.ofPattern("MMM"))
            6 -> time.format(DateTimeFormatter.ofPattern("yyyy"))
            else -> throw NoWhenBranchMatchedException()
        }
        // Upper-casing applies to every branch, so "Mar 5" becomes "MAR 5".
        return label.uppercase()
    }

    private companion object {
        const val DEFAULT_INDEX = 0
    }
}
