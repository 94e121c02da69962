/*
 * Checks readings filtering through MainActivity: the filter sheet opened from the main bar, the
 * type chips on the bar itself, and which choices survive a new start. Before each test two
 * readings are stored: a user-entered glucose tagged keto a minute ago and a device ketone without
 * tags two minutes ago. Every narrowing therefore shows in the bar's count as a change from 2 to
 * 1. listed waits for that count text, and openSheet navigates to the sheet and waits for its one
 * tag chip. One test sets the view model's filtersFlow directly to reach a state the sheet does
 * not build.
 */
package com.brarovan.mmh.feature.readingsFilters

import app.readings.model.FilterState
import app.readings.model.FilterState.DateSelection.DateRangePreset
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FiltersFragmentBinding
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost

/** J13 from the app's start: the filter sheet behind the readings filter button, and the type chips of the main bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ReadingsFiltersTest {
    @get:Rule
    val host = AppHost()

    /**
     * Runs before each test and before any activity starts, so the first list load includes both
     * readings.
     */
    @Before
    fun start() {
        val now = System.currentTimeMillis()
        runBlocking {
            val dao = host.component.databaseProvider.get().readingDao()
            dao.insertReading(reading(ReadingType2.GLUCOSE, 101.0, Unit.MGDL, listOf("keto"), ReadingSource.USER_ENTERED, now - 60_000))
            dao.insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, emptyList(), ReadingSource.DEVICE, now - 120_000))
        }
    }

    /**
     * Only device readings get a serial number; user-entered ones get null.
     */
    private fun reading(type: ReadingType2, value: Double, unit: Unit, tags: List<String>, source: ReadingSource, time: Long) = Reading2(
        null, "local-$value", "SN1".takeIf { source == ReadingSource.DEVICE }, MeterModel.GK_PLUS, Date(time), Date(time), Date(time),
        null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit), type, SampleType2.BLOOD, source, tags,
        null, null, null, "Europe/Berlin", "+01:00",
    )

    /** The count that the main bar shows of the list, once it is [count]. */
    private fun MainActivity.listed(count: Int) {
        // Built from the same plural resource the bar uses, so the text matches exactly, including
        // the singular form for 1.
        val text = resources.getQuantityString(R.plurals.readings_count, count, count)
        host.idleUntil { binding.readingsCountText.text == text }
        assertEquals(text, binding.readingsCountText.text)
    }

    /** The sheet as the readings filter button opens it, once its tag chips are there. */
    private fun MainActivity.openSheet(): FiltersFragmentBinding {
        binding.readingsFilterButton.performClick()
        host.idle()
        // The sheet is a navigation destination, so the controller's current id shows that it
        // opened.
        assertEquals(R.id.readingsFiltersFragment, navController.currentDestination?.id)
        val navHost = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // Looked up among the nav host's fragments by type, not as the primary fragment; single()
        // requires exactly one.
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ReadingsFiltersFragment>().single().requireBinding()
        // One chip, because the seeded readings carry only the tag keto.
        host.idleUntil { sheet.tagsChipGroup.childCount == 1 }
        return sheet
    }

    /**
     * Exactly one chip must carry the text, or single throws and the test fails.
     */
    private fun ChipGroup.chip(text: String) =
        (0 until childCount).map { getChildAt(it) as Chip }.single { it.text.toString() == text }

    @Test
    fun theSheetNarrowsTheListAndItsSelectionsLastAcrossARestart() {
        val activity = host.mainActivity()
        activity.listed(2)
        val sheet = activity.openSheet()
        // The keto tag and the manual source leave only the user-entered glucose; all visibility
        // and the last 7 days keep it, since it is a minute old.
        sheet.tagsChipGroup.chip("keto").isChecked = true
        sheet.sourcesChipGroup.chip(activity.getString(R.string.manual)).isChecked = true
        sheet.visibilityChipGroup.check(R.id.visibilityAllChip)
        sheet.timeChipGroup.chip(activity.getString(R.string.last_7_days_chip_text)).isChecked = true
        // Applying also closes the sheet and returns to the readings list.
        sheet.applyFiltersButton.performClick()
        activity.listed(1)
        assertEquals(R.id.readingsFragment, activity.navController.currentDestination?.id)

        // A new start reads the stored tags, sources and visibility back, but not the time range.
        val restarted = host.mainActivity()
        // Waits until the stored origins have been read back, which happens after start.
        host.idleUntil { restarted.readingsFiltersViewModel.filtersFlow.value.readingOrigins != null }
        restarted.listed(1)
        val restored = restarted.readingsFiltersViewModel.filtersFlow.value
        assertEquals(listOf("keto"), restored.tags)
        // The manual source chip is stored as ReadingOrigin.Unknown.
        assertEquals(listOf(ReadingOrigin.Unknown), restored.readingOrigins)
        assertEquals(FilterState.Visibility.ALL, restored.visibility)
        assertEquals(DateRangePreset.All, restored.dateSelection.preset)
    }

    @Test
    fun theTypeChipsOfTheMainBarNarrowTheListAndClearingFiltersShowsAllAgain() {
        val activity = host.mainActivity()
        // Checking a chip in the group acts as a tap; only the ketone remains.
        activity.binding.filterReadingGroup.check(R.id.filterReadingTypeKetones)
        activity.listed(1)
        assertEquals(listOf(FilterState.FilterType.KETONES), activity.readingsFiltersViewModel.filtersFlow.value.type)

        // A type that matches nothing shows the list's "clear filters" state, whose button shows all again.
        activity.binding.filterReadingGroup.check(R.id.filterReadingTypeGKI)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as ReadingsFragment
        // Waits for the clear-filters state, not for a count, because no matching reading shows
        // this state instead of rows.
        host.idleUntil { screen.binding.initialStateConstraintLayout.isShown }
        assertTrue(screen.binding.initialStateConstraintLayout.isShown)
        screen.binding.initialStateClearFiltersButton.performClick()
        activity.listed(2)
        // Clearing also checks the All type chip again.
        assertEquals(R.id.filterReadingTypeAll, activity.binding.filterReadingGroup.checkedChipId)
    }

    @Test
    fun anAllRangeChosenOnAnEarlierDayStillListsTheNewestReadings() {
        val activity = host.mainActivity()
        activity.listed(2)
        // Sets an All preset whose date was taken a day ago; with the ketone type the count must
        // reach 1, so the earlier date must not cut off today's reading.
        activity.readingsFiltersViewModel.filtersFlow.value = FilterState.DEFAULT.copy(
            dateSelection = FilterState.DateSelection(ZonedDateTime.now().minusDays(1), DateRangePreset.All),
            type = listOf(FilterState.FilterType.KETONES),
        )
        activity.listed(1)
    }

    @Test
    fun clearingResetsTheFilterTheSheetAndTheStoredSelections() {
        val activity = host.mainActivity()
        val sheet = activity.openSheet()
        sheet.tagsChipGroup.chip("keto").isChecked = true
        // Custom takes the sheet's two dates, which start as the filter's range.
        sheet.timeChipGroup.check(R.id.timeCustomChip)
        // The tag and the custom range together leave the keto glucose, so the count is 1.
        sheet.applyFiltersButton.performClick()
        activity.listed(1)
        val applied = activity.readingsFiltersViewModel.filtersFlow.value.dateSelection
        assertEquals(DateRangePreset.Custom, applied.preset)
        // The sheet's dates were left unchanged, so the custom range starts where the default
        // filter's range does.
        assertEquals(FilterState.DEFAULT.dateSelection.start, applied.start)

        val reopened = activity.openSheet()
        // Reopening shows the applied tag still checked.
        assertEquals(true, reopened.tagsChipGroup.chip("keto").isChecked)
        // Delete resets the filter but leaves the sheet open, as the destination check below
        // shows.
        reopened.deleteFiltersButton.performClick()
        activity.listed(2)
        assertEquals(FilterState.DEFAULT, activity.readingsFiltersViewModel.filtersFlow.value)
        assertEquals(emptyList<Int>(), reopened.tagsChipGroup.checkedChipIds)
        assertEquals(R.id.readingsFiltersFragment, activity.navController.currentDestination?.id)

        // A new start reads the stored selections back, and they are cleared too.
        assertEquals(FilterState.DEFAULT, host.mainActivity().readingsFiltersViewModel.filtersFlow.value)
    }
}
