package com.brarovan.mmh.feature.readingsFilters

import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.data.ReadingFlowHolder
import app.mapper.ReadingOriginEntityMapper
import app.readings.model.FilterState
import app.readings.model.FilterState.DateSelection.DateRangePreset
import app.repository.FilterSelectionsRepository
import app.repository.ReadingOriginSources
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.storage.Database
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import source.ReadingSourceEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterSelectionsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
    private val prefs = context.getSharedPreferences("filters", Context.MODE_PRIVATE)
    private val meter = ReadingOrigin.Device("SN001234", "AA:BB", "Keto-Mojo GKI Meter")

    @After
    fun close() = database.close()

    // A view model as ViewModelFactory builds it, as on each start of the app.
    private fun start(): ReadingsFiltersViewModel {
        val sources = ReadingOriginSources(database.readingStore(), ReadingOriginEntityMapper(), database.readingDao())
        val viewModel = ReadingsFiltersViewModel(ReadingFlowHolder(database.readingFlowProvider()), sources,
            FilterSelectionsRepository(prefs, sources))
        // The stored origins are looked up on the IO dispatcher.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (prefs.getString("filterSelectionReadingsOrigins", null) == null ||
                viewModel.filtersFlow.value.readingOrigins != null) return viewModel
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun tagsSourcesAndVisibilityLastAcrossARestartAndClearingForgetsThem() {
        runBlocking { database.readingStore().insertAll(listOf(ReadingSourceEntity(meter.serialNumber, meter.macAddress, meter.name))) }
        val week = FilterState.DateSelection(ZonedDateTime.now(), DateRangePreset.Days7)
        start().applyFilter("note", week, FilterState.Visibility.HIDDEN, arrayListOf("fasting", "keto"), arrayListOf(meter), null)

        val restored = start().filtersFlow.value
        assertEquals(listOf("fasting", "keto"), restored.tags)
        assertEquals(FilterState.Visibility.HIDDEN, restored.visibility)
        assertEquals(listOf(meter), restored.readingOrigins)
        // The time range and the search text are not kept.
        assertEquals(DateRangePreset.All, restored.dateSelection.preset)
        assertEquals(null, restored.searchText)

        start().clearFilter()
        assertEquals(FilterState.DEFAULT, start().filtersFlow.value)
    }
}
