/*
 * Starts MainActivity through the AppHost rule, writes readings straight into the app's Room
 * database, and opens the chart tab by selecting its bottom-navigation item. Each test waits on
 * ChartViewModel's state until a ChartSeriesState with the wanted axes appears, so the readings go
 * from the DAO through the view model into axis series. The tests cover the default glucose and
 * blood-ketone axes with their Compose titles and legends, clearing the right axis through the
 * reading-type sheet, and narrowing the drawn readings with the chart filters screen.
 */
package com.brarovan.mmh.feature.charts

import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.charts.readingtype.ReadingTypeSheet
import app.charts.readingtype.TypeSelectionClickHandler
import com.brarovan.mmh.feature.charts.ui.ChartFragment
import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R
import app.readings.model.FilterState
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost
import testing.composeTexts
import testing.settle

/** J17, J18 and J19 from the app's start: readings in the app's database, drawn by the chart tab that the bottom navigation opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp")
class ChartScreenTest {
    @get:Rule
    val host = AppHost()

    /**
     * Builds a device reading whose three Date fields all hold the given time and whose two values
     * are equal; the second argument embeds type and value, so the readings inserted in one test
     * differ.
     */
    private fun reading(type: ReadingType2, value: Double, unit: Unit, time: Long) = Reading2(
        null, "local-$type-$value", "SN1", MeterModel.GK_PLUS, Date(time), Date(time),
        Date(time), null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, emptyList(), null, null,
        null, "Europe/Berlin", "+01:00",
    )

    private lateinit var activity: MainActivity

    /**
     * After the tab switch is idled, the chart is the nav host's primary navigation fragment; the
     * cast fails if another screen is showing.
     */
    private fun openChart(): ChartFragment {
        activity = host.mainActivity()
        activity.binding.bottomNavigation.selectedItemId = R.id.chartFragment
        host.idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        return navHost.childFragmentManager.primaryNavigationFragment as ChartFragment
    }

    @Test
    fun readingsInRoomBecomeTheTwoAxesThatTheChartDraws() {
        val now = System.currentTimeMillis()
        // runBlocking, so the rows are in the database before the chart opens.
        runBlocking {
            val dao = host.component.databaseProvider.get().readingDao()
            dao.insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, now - 3 * 3_600_000))
            dao.insertReading(reading(ReadingType2.GLUCOSE, 126.0, Unit.MGDL, now - 3_600_000))
            dao.insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, now - 2 * 3_600_000))
        }
        val fragment = openChart()
        val chartViewModel = fragment.chartViewModel
        // Loading is asynchronous, so the test idles until the state switches to series data.
        host.idleUntil { chartViewModel.state.value is ChartViewModel.ViewState.ChartSeriesState }

        val state = chartViewModel.state.value as ChartViewModel.ViewState.ChartSeriesState
        val glucose = state.leftAxisData.chartData.series.single().points
        val ketones = state.rightAxisData!!.chartData.series.single().points
        // The values come back in time order: 90 is three hours old and 126 is one hour old.
        assertEquals(listOf(90f, 126f), glucose.map { it.value })
        assertEquals(listOf(1.2f), ketones.map { it.value })
        assertTrue(glucose.first().timestamp < glucose.last().timestamp)

        // The Compose text appears after the state changes, so the test waits for the last legend
        // entry before reading all texts.
        settle { "Ketones mmol/L" in composeTexts(fragment) }
        val texts = composeTexts(fragment)
        // Two axes: each gets its type's name as its title above the chart and its legend entry with the unit below.
        assertEquals(listOf("Glucose", "Ketones", "Glucose mg/dL", "Ketones mmol/L"), texts)
        assertFalse(fragment.getString(R.string.no_readings_found_info) in texts)
    }

    @Test
    fun theRightLegendsSheetTakesItsAxisTypeAndTheChartKeepsOneAxis() {
        val now = System.currentTimeMillis()
        runBlocking {
            val dao = host.component.databaseProvider.get().readingDao()
            dao.insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, now - 3_600_000))
            dao.insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, now - 2 * 3_600_000))
        }
        val fragment = openChart()
        val chart = fragment.chartViewModel
        // Waits for the right axis, which only the ketone reading can fill.
        host.idleUntil { (chart.state.value as? ChartViewModel.ViewState.ChartSeriesState)?.rightAxisData != null }

        // A tap on the right legend opens the reading-type sheet for that axis; "none" is chosen there.
        chart.onLegendClick(isPrimary = false)
        host.idle()
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<ReadingTypeSheet>().single()
        TypeSelectionClickHandler(sheet)(null)
        host.idleUntil { chart.state.value.let { it is ChartViewModel.ViewState.ChartSeriesState && it.rightAxisData == null } }

        val state = chart.state.value as ChartViewModel.ViewState.ChartSeriesState
        assertEquals(null, state.rightAxisData)
        assertEquals(listOf(90f), state.leftAxisData.chartData.series.single().points.map { it.value })
        assertEquals(null, sheet.typeViewModel.viewState.value.rightAxisSelectionData.choice)
        // The sheet is either being removed or already gone, depending on how far its fragment
        // transaction has run.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test
    fun theChartFiltersNarrowTheDrawnReadingsToTheChosenDays() {
        val now = System.currentTimeMillis()
        runBlocking {
            val dao = host.component.databaseProvider.get().readingDao()
            dao.insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, now - 3_600_000))
            dao.insertReading(reading(ReadingType2.GLUCOSE, 100.0, Unit.MGDL, now - 3 * 86_400_000L))
        }
        val chart = openChart().chartViewModel
        // Null until series state exists; assumes exactly one glucose series.
        fun glucose() = (chart.state.value as? ChartViewModel.ViewState.ChartSeriesState)?.leftAxisData?.chartData?.series?.single()?.points?.map { it.value }
        host.idleUntil { glucose()?.size == 2 }
        // The three-day-old 100 comes before today's 90, although it was inserted second, so
        // points follow time and not insertion order.
        assertEquals(listOf(100f, 90f), glucose())

        // The main bar's filter button opens the chart filters; today's readings are chosen there.
        activity.binding.chartFilterButton.performClick()
        host.idle()
        assertEquals(R.id.chartFiltersFragment, activity.navController.currentDestination?.id)
        // The filter is applied through the activity's chartFiltersViewModel, and the chart's
        // state follows it.
        activity.chartFiltersViewModel.value.applyFilter(
            null, FilterState.DateSelection(ZonedDateTime.now(), FilterState.DateSelection.DateRangePreset.Today),
            FilterState.Visibility.VISIBLE, null, null, null,
        )
        // Popping returns to the chart, and only the one-hour-old reading falls within Today.
        activity.navController.popBackStack()
        host.idleUntil { glucose() == listOf(90f) }
        assertEquals(listOf(90f), glucose())
    }
}
