package com.brarovan.mmh.feature.readingsFilters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import androidx.room.Room
import app.analytics.AnalyticsTracker
import app.data.ReadingFlowHolder
import app.filters.DateRangeChipMapper
import app.filters.ReadingsFiltersInjector
import app.fragment.hilt.InjectingHost
import app.mapper.ReadingOriginEntityMapper
import app.readings.model.FilterState
import app.readings.model.FilterState.DateSelection.DateRangePreset
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import app.repository.FilterSelectionsRepository
import app.repository.ReadingOriginSources
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.storage.Database
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FiltersFragmentBinding
import dagger.hilt.android.components.FragmentComponent
import daterange.DateRangeFilter
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import source.ReadingSourceEntity

/** J13: the readings filter sheet, opened from the readings list as SectionClickHandler navigates to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingHost.App::class)
class ReadingsFiltersSheetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
    private val prefs = context.getSharedPreferences("filters", Context.MODE_PRIVATE)
    private val screens = mutableListOf<String>()
    private val meter = ReadingOrigin.Device("SN001234", null, "Keto-Mojo GKI Meter")

    /** Injected as FragmentInjectorImpl.injectReadingsFiltersFragment does. */
    private val injector = object : FragmentComponent, ReadingsFiltersInjector {
        override fun injectReadingsFiltersFragment(readingsFiltersFragment: ReadingsFiltersFragment) {
            readingsFiltersFragment.dateRangeChipMapper = DateRangeChipMapper(context)
            readingsFiltersFragment.dateRangeFilter = DateRangeFilter()
            readingsFiltersFragment.analyticsTracker = object : AnalyticsTracker {
                override fun logEvent(eventName: String, params: Map<String, String>) {}
                override fun logScreen(screenName: String) { screens += screenName }
                override fun logEventValue(eventName: String, eventValue: String) {}
            }
        }
    }

    @After
    fun close() = database.close()

    private fun reading(value: Double, tags: List<String>, origin: ReadingSource) = Reading2(
        null, "local-$value", meter.serialNumber.takeIf { origin == ReadingSource.DEVICE }, MeterModel.GKI,
        Date(1_000_000L + value.toLong()), Date(1_000_000L), null, null, null, null, null, null,
        ReadingValue(value, Unit.MMOL), ReadingType2.GLUCOSE, SampleType2.BLOOD, origin, tags, null, null, null, null, null,
    )

    /** The readings list with its activity's filters view model (as ViewModelFactory builds it), then the sheet. */
    private fun openSheet(): Triple<NavController, ReadingsFiltersViewModel, FiltersFragmentBinding> {
        runBlocking {
            database.readingDao().insertReading(reading(5.0, listOf("fasting", "keto"), ReadingSource.DEVICE))
            database.readingDao().insertReading(reading(6.0, listOf("keto"), ReadingSource.USER_ENTERED))
            database.readingStore().insertAll(listOf(ReadingSourceEntity(meter.serialNumber, meter.macAddress, meter.name)))
        }
        val nav = InjectingHost.open(injector, R.id.readingsFragment, R.id.readingsFragment, null) {
            fragment<Fragment>(R.id.readingsFragment)
            dialog<ReadingsFiltersFragment>(R.id.readingsFiltersFragment)
        }
        val host = nav.context as InjectingHost
        val sources = ReadingOriginSources(database.readingStore(), ReadingOriginEntityMapper(), database.readingDao())
        val viewModel = ViewModelProvider(host, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = ReadingsFiltersViewModel(
                ReadingFlowHolder(database.readingFlowProvider()), sources, FilterSelectionsRepository(prefs, sources)) as T
        })[ReadingsFiltersViewModel::class.java]
        nav.navigate(R.id.readingsFiltersFragment)
        InjectingHost.idle()
        val navHost = host.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ReadingsFiltersFragment>().single()
        val binding = sheet.requireBinding()
        InjectingHost.idleUntil { binding.tagsChipGroup.childCount == 2 && binding.sourcesChipGroup.childCount == 2 }
        return Triple(nav, viewModel, binding)
    }

    private fun ChipGroup.chip(text: String) =
        (0 until childCount).map { getChildAt(it) as Chip }.single { it.text.toString() == text }

    @Test
    fun applyingTheSheetSetsTheFilterThatTheListObserves() {
        val (nav, viewModel, binding) = openSheet()
        assertEquals(listOf("Readings Filters"), screens)
        assertEquals(listOf("fasting", "keto"), (0 until binding.tagsChipGroup.childCount).map { (binding.tagsChipGroup.getChildAt(it) as Chip).text.toString() })

        binding.tagsChipGroup.chip("keto").isChecked = true
        binding.sourcesChipGroup.chip("GKI1234").isChecked = true
        binding.timeChipGroup.chip(context.getString(R.string.last_7_days_chip_text)).isChecked = true
        binding.visibilityChipGroup.check(R.id.visibilityHiddenChip)
        binding.searchField.setText("after run")
        binding.applyFiltersButton.performClick()
        InjectingHost.idle()

        val applied = viewModel.filtersFlow.value
        assertEquals(listOf("keto"), applied.tags)
        assertEquals(listOf(meter), applied.readingOrigins)
        assertEquals(FilterState.Visibility.HIDDEN, applied.visibility)
        assertEquals(DateRangePreset.Days7, applied.dateSelection.preset)
        assertEquals("after run", applied.searchText)
        assertEquals(R.id.readingsFragment, nav.currentDestination?.id)
    }

    @Test
    fun clearingResetsTheFilterAndTheSheetWhileItStaysOpen() {
        val (nav, viewModel, binding) = openSheet()
        binding.sourcesChipGroup.chip(context.getString(R.string.manual)).isChecked = true
        binding.timeChipGroup.check(R.id.timeCustomChip)
        binding.applyFiltersButton.performClick()
        InjectingHost.idle()
        assertEquals(listOf(ReadingOrigin.Unknown), viewModel.filtersFlow.value.readingOrigins)
        // Custom takes the sheet's two dates, which start as the filter's range.
        assertEquals(DateRangePreset.Custom, viewModel.filtersFlow.value.dateSelection.preset)
        assertEquals(FilterState.DEFAULT.dateSelection.start, viewModel.filtersFlow.value.dateSelection.start)

        nav.navigate(R.id.readingsFiltersFragment)
        InjectingHost.idle()
        val reopened = ((nav.context as InjectingHost).supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<ReadingsFiltersFragment>().single().requireBinding()
        InjectingHost.idleUntil { reopened.sourcesChipGroup.childCount == 2 }
        assertEquals(true, reopened.sourcesChipGroup.chip(context.getString(R.string.manual)).isChecked)
        reopened.deleteFiltersButton.performClick()
        InjectingHost.idle()

        assertEquals(FilterState.DEFAULT, viewModel.filtersFlow.value)
        assertEquals(emptyList<Int>(), reopened.sourcesChipGroup.checkedChipIds)
        assertEquals(R.id.readingsFiltersFragment, nav.currentDestination?.id)
    }
}
