/*
 * Tests the rules beneath the chart axes: PageCursor's rounding of a value range to whole pages,
 * ChartValueFormatter's ratio labels, and ChartFragment.formatAxisLabel's time labels. The state
 * helper builds a ChartSeriesState with one glucose series spanning a chosen number of
 * milliseconds. The label format depends on the aggregation period and, with no aggregation, on
 * that span.
 */
package com.brarovan.mmh.feature.charts

import androidx.compose.ui.graphics.Color
import app.chart.line.LineChartData
import app.chart.line.LineChartPoint
import app.chart.line.LineChartSeries
import app.readings.model.RatioType2
import app.readings.model.GlucoseUnit
import chart.readings.AggregationPeriod
import chart.readings.ChartReadingsFilter
import com.brarovan.mmh.domain.model.ReadingType2
import com.brarovan.mmh.feature.charts.ui.ChartFragment
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paging.PageCursor

/** The rules under the chart's axes: the time axis's page rounding and labels, and the ratio's labels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChartAxisRulesTest {
    /**
     * A fixed UTC instant, so every expected label below stays the same from run to run.
     */
    private val time = ZonedDateTime.of(2026, 3, 20, 8, 5, 0, 0, ZoneOffset.UTC)

    /**
     * Only the span between the two points (0 and spanMillis) and the period vary; the values 90
     * and 95 do not affect labels.
     */
    private fun state(period: AggregationPeriod, spanMillis: Long) = ChartViewModel.ViewState.ChartSeriesState(
        false,
        ChartViewModel.ViewState.ChartSeriesState.AxisData(
            ReadingType2.GlucoseBlood.GLUCOSE_BLOOD, GlucoseUnit.MGDL,
            LineChartData(listOf(LineChartSeries("g", Color.Red, listOf(LineChartPoint(0L, 90f), LineChartPoint(spanMillis, 95f)), null)), null),
        ),
        null, ChartReadingsFilter.DEFAULT, period,
    )

    @Test
    fun theTimeAxisStartsAndEndsOnWholePagesAndStepsInWholePages() {
        // 37..95 with pages of 10: the offset moves back so four strides end at 95, then rounds
        // down to 20; the end rounds up past 95 to 100; the stride is one page.
        val scale = PageCursor(37L, 95L, 4, 4, 10L)
        assertEquals(20L, scale.current())
        assertEquals(100L, scale.end())
        assertEquals(10L, scale.stride)
    }

    @Test
    fun ratioLabelsKeepATenthForTheGkiAndShowTheDbrInWholeNumbers() {
        // EMPTY is the unit used for the ratio axis. GKI keeps one decimal (2.5), while DBR drops
        // the fraction, so 45.6 becomes 45 and not 46.
        val ratio = state(AggregationPeriod.None, 1L).leftAxisData.copy(unit = GlucoseUnit.EMPTY)
        assertEquals("2.5", ChartValueFormatter.formatValue(2.5f, GlucoseUnit.EMPTY, RatioType2.GKI, ratio))
        assertEquals("45", ChartValueFormatter.formatValue(45.6f, GlucoseUnit.EMPTY, RatioType2.DBR, ratio))
    }

    @Test
    fun timeLabelsFollowThePeriodAndForSingleReadingsTheSpanShown() {
        val hour = 3_600_000L
        val fragment = ChartFragment()
        // A span of 20 h gives the time only, 49 h adds the weekday, and 10 days gives month and
        // day.
        assertEquals("08:05", fragment.formatAxisLabel(state(AggregationPeriod.None, 20 * hour), time))
        assertEquals("FRI 08:05", fragment.formatAxisLabel(state(AggregationPeriod.None, 49 * hour), time))
        assertEquals("MAR 20", fragment.formatAxisLabel(state(AggregationPeriod.None, 10 * 24 * hour), time))
        // Day 79 of the year is in aligned week 12.
        assertEquals("W12M", fragment.formatAxisLabel(state(AggregationPeriod.Week, hour), time))
        assertEquals("2026", fragment.formatAxisLabel(state(AggregationPeriod.Year, hour), time))
    }
}
