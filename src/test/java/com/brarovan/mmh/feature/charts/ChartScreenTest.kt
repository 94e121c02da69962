package com.brarovan.mmh.feature.charts

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import com.brarovan.mmh.feature.charts.ui.ChartFragment
import com.mymojohealth.app.R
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
import testing.settle

/** J17 from the app's start: readings in the app's database, drawn by the chart tab that the bottom navigation opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp")
class ChartScreenTest {
    @get:Rule
    val host = AppHost()

    private fun reading(type: ReadingType2, value: Double, unit: Unit, time: Long) = Reading2(
        null, "local-$type-$value", "SN1", MeterModel.GK_PLUS, Date(time), Date(time),
        Date(time), null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, emptyList(), null, null,
        null, "Europe/Berlin", "+01:00",
    )

    private fun openChart(): ChartFragment {
        val activity = host.mainActivity()
        activity.binding.bottomNavigation.selectedItemId = R.id.chartFragment
        host.idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        return navHost.childFragmentManager.primaryNavigationFragment as ChartFragment
    }

    /** The texts that the screen composes. */
    private fun texts(view: View): List<String> {
        val root = (view as ViewGroup).getChildAt(0) as RootForTest
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun readingsInRoomBecomeTheTwoAxesThatTheChartDraws() {
        val now = System.currentTimeMillis()
        runBlocking {
            val dao = host.component.databaseProvider.get().readingDao()
            dao.insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, now - 3 * 3_600_000))
            dao.insertReading(reading(ReadingType2.GLUCOSE, 126.0, Unit.MGDL, now - 3_600_000))
            dao.insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, now - 2 * 3_600_000))
        }
        val fragment = openChart()
        val chartViewModel = fragment.chartViewModel
        host.idleUntil { chartViewModel.state.value is ChartViewModel.ViewState.ChartSeriesState }

        val state = chartViewModel.state.value as ChartViewModel.ViewState.ChartSeriesState
        val glucose = state.leftAxisData.chartData.series.single().points
        val ketones = state.rightAxisData!!.chartData.series.single().points
        assertEquals(listOf(90f, 126f), glucose.map { it.value })
        assertEquals(listOf(1.2f), ketones.map { it.value })
        assertTrue(glucose.first().timestamp < glucose.last().timestamp)

        settle { "Ketones mmol/L" in texts(fragment.requireView()) }
        val texts = texts(fragment.requireView())
        // Two axes: each gets its title above the chart and its legend entry with the unit below.
        assertEquals(listOf("GlucoseBlood", "KetoneBlood", "Glucose mg/dL", "Ketones mmol/L"), texts)
        assertFalse(fragment.getString(R.string.no_readings_found_info) in texts)
    }
}
