package com.brarovan.mmh.feature.charts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.data.ChartUnit
import app.chart.line.LineChartData
import app.chart.line.LineChartPoint
import app.chart.line.LineChartSeries
import app.fragment.hilt.RegionProvider
import app.readings.model.FilterState
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import app.readings.model.ReadingKind
import app.readings.model.SampleType2
import app.repository.FilterSelectionsRepository
import app.repository.UserDetailsRepository
import app.settings.DefaultAppSettingsAcquirer
import chart.readings.AggregationPeriod
import chart.readings.ChartLineData
import chart.readings.ChartReadingsFilter
import com.brarovan.mmh.domain.model.ReadingType2
import extensions.ratioTypeLabel
import app.repository.ReadingsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The chart screen's state: the readings of the chosen range as one line per axis, the left axis
 * for the first chosen reading type and the right one for the second.
 */
class ChartViewModel(
    val readingsRepository: ReadingsRepository,
    private val chartDateHelper: ChartDateHelper,
    private val userDetailsRepository: UserDetailsRepository,
    private val regionProvider: RegionProvider,
    val filterSelectionsRepository: FilterSelectionsRepository,
) : ViewModel() {

    sealed class ViewState(val isLoading: Boolean) {
        data class Loading(val showProgress: Boolean) : ViewState(showProgress)

        data class Failed(val showLoader: Boolean = false) : ViewState(showLoader)

        /**
         * The drawn lines: the left axis always, the right one when a second type is chosen.
         */
        data class ChartSeriesState(
            val isShowingOverlay: Boolean,
            val leftAxisData: AxisData,
            val rightAxisData: AxisData?,
            val filter: ChartReadingsFilter,
            val aggregationInterval: AggregationPeriod,
            val showLoader: Boolean = false,
        ) : ViewState(showLoader) {
            val primary get() = leftAxisData
            val secondary get() = rightAxisData
            val period get() = aggregationInterval
            val hasReadings get() = (listOf(leftAxisData) + listOfNotNull(rightAxisData))
                .any { axis -> axis.chartData.series.any { line -> line.points.any { it.value != null } } }

            /**
             * One axis: its reading type, the unit of its values and its line.
             */
            data class AxisData(
                val readingType: ReadingType2,
                val unit: GlucoseUnit,
                val chartData: LineChartData,
            )
        }
    }

    val state = MutableStateFlow<ViewState>(ViewState.Loading(true))

    /**
     * A legend entry was tapped: MmolUnit for the left axis, MgDlUnit for the right one.
     */
    val axisClicks = MutableSharedFlow<ChartUnit>(extraBufferCapacity = 1)

    var readingsFilter: ChartReadingsFilter = ChartReadingsFilter.DEFAULT.copy(
        supportedTypes = filterSelectionsRepository.sharedPreferences
            .getString(KEY_SUPPORTED_TYPES, null)
            ?.split(",")
            ?.map { ReadingType2.fromKey(it) }
            ?: ChartReadingsFilter.DEFAULT.supportedTypes,
    )

    /**
     * Counts the filter changes; a load that a newer change overtook leaves the state alone.
     */
    var version = 0

    fun onLegendClick(isPrimary: Boolean) {
        axisClicks.tryEmit(if (isPrimary) ChartUnit.MmolUnit else ChartUnit.MgDlUnit)
    }

    fun labelFormat(): RatioType2 = userDetailsRepository.ratioType.value

    /**
     * The unit that the values of [type] are charted in: glucose in the user's unit (the region's
     * until the user's is known), ketones in theirs, the ratio in none.
     */
    suspend fun unitFor(type: ReadingType2): GlucoseUnit = when (type.analyte) {
        ReadingKind.GLUCOSE -> userDetailsRepository.glucoseUnit.value
            ?: DefaultAppSettingsAcquirer(regionProvider).map()
        ReadingKind.KETONE -> when (type.sampleType) {
            SampleType2.BREATH_ACE -> GlucoseUnit.ACE
            SampleType2.BREATH_PPM -> GlucoseUnit.PPM
            else -> GlucoseUnit.MMOLL
        }
        else -> GlucoseUnit.EMPTY
    }

    /**
     * Loads again after the filter changed.
     */
    fun clearFilter() {
        load(ChartDataFetch(this)::invoke)
    }

    /**
     * Loads again after the chosen reading types changed, once the type sheet has closed.
     */
    fun refreshReadings() {
        version++
        load(DelayedDataFetch(this)::invoke)
    }

    private fun load(fetch: suspend (FilterState) -> Pair<List<ChartLineData>, AggregationPeriod>) {
        val requested = version
        val filter = readingsFilter
        ShowLoaderCoroutine(this)()
        viewModelScope.launch {
            val next = try {
                val (lines, period) = fetch(filter.toFilterState())
                val types = filter.supportedTypes
                val left = types.firstOrNull()?.let { axisData(it, lines, period, LEFT_COLOR, null) }
                if (left == null) {
                    ViewState.Failed()
                } else {
                    ViewState.ChartSeriesState(
                        isShowingOverlay = false,
                        leftAxisData = left,
                        rightAxisData = types.getOrNull(1)?.let { axisData(it, lines, period, RIGHT_COLOR, DASHED) },
                        filter = filter,
                        aggregationInterval = period,
                    )
                }
            } catch (e: Exception) {
                ViewState.Failed()
            }
            if (requested == version) state.value = next
        }
    }

    private suspend fun axisData(
        type: ReadingType2,
        lines: List<ChartLineData>,
        period: AggregationPeriod,
        color: Color,
        pathEffect: PathEffect?,
    ): ViewState.ChartSeriesState.AxisData {
        val line = lines.firstOrNull { it.supportedType.getKey() == type.getKey() }
        val points = line?.values.orEmpty()
            .mapNotNull { (key, value) -> timeOf(key, period)?.let { LineChartPoint(it, value?.toFloatOrNull()) } }
            .sortedBy { it.timestamp }
        val unit = line?.unit ?: unitFor(type)
        val title = type.ratioTypeLabel(chartDateHelper.context, labelFormat())
        val series = LineChartSeries(title, color, points, unit.name, pathEffect)
        return ViewState.ChartSeriesState.AxisData(type, unit, LineChartData(listOf(series), unit.name))
    }

    /**
     * The time of a line's key: epoch milliseconds for single readings, the start of the calendar
     * period for aggregated ones. Keys of other periods have no time and are left out.
     */
    private fun timeOf(key: String, period: AggregationPeriod): Long? = when (period) {
        AggregationPeriod.None -> key.toLongOrNull()
        AggregationPeriod.Day, AggregationPeriod.Week -> ChartDateHelper.parseToMillis(SimpleDateFormat("yyyy-MM-dd", Locale.US), key)
        AggregationPeriod.Month -> ChartDateHelper.parseToMillis(SimpleDateFormat("yyyy-MM", Locale.US), key)
        AggregationPeriod.Year -> ChartDateHelper.parseToMillis(SimpleDateFormat("yyyy", Locale.US), key)
        else -> null
    }

    private fun ChartReadingsFilter.toFilterState() = FilterState(
        time,
        listOf(FilterState.FilterType.ALL),
        visibility,
        text,
        tags,
        readingOrigins,
        supportedTypes.firstOrNull { it.analyte == ReadingKind.KETONE }?.sampleType,
    )

    companion object {
        const val KEY_SUPPORTED_TYPES = "filterSelectionGraphsSupportedTypes"
        val LEFT_COLOR = Color(0xFF1E88E5)
        val RIGHT_COLOR = Color(0xFFC2185B)
        val DASHED = PathEffect.dashPathEffect(floatArrayOf(12f, 8f), 0f)
    }
}
