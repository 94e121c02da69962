/*
 * Exercises the reading details screen reached from the readings list. Readings are put straight
 * into the app's database before the activity starts, and the test backend serves two ranges. The
 * helpers share the activity that each test assigns: screen returns the fragment now shown, nodes
 * and texts read its Compose semantics, and click finds a clickable node for a label and calls its
 * click action. openLatest taps the first card in the list and waits for the details to show an
 * expected action label: hide for a synced reading, delete for a manual one. stored reads every
 * reading back to check what the actions did to the database.
 */
package com.brarovan.mmh.feature.jalnoRel

import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.gki.GkiEntity
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
import com.brarovan.mmh.feature.jalnoRel.ui.JalnoRelFragment
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.brarovan.mmh.feature.readings.ReadingsFragmentDirections
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import com.mymojohealth.app.R
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost
import testing.servedRange
import backend.StateFile
import testing.clickableAround
import testing.composeNodes
import testing.composeTexts
import testing.confirmDialog
import testing.settle

/** J16 from the app's start: a synced reading tapped in the readings list opens its details, whose actions act on it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ReadingDetailsTest {
    /**
     * Two ranges are served: a GKI range from 3.0 up to but not including 6.0, and a ketone range
     * in mmol/L from 0.5 to 8.0 inclusive. The first two tests expect their labels and bounds on
     * the details screen.
     */
    @get:Rule
    val host = AppHost(StateFile(ranges = listOf(
        servedRange("moderate", "GKI", "EMPTY", 3.0, 6.0, maxInclusive = false, "Moderate ketosis"),
        servedRange("target", "KETONE", "mmoll", 0.5, 8.0, maxInclusive = true, "Target ketones"),
    )))

    /**
     * Each test assigns this after inserting its readings, so the data is already in the database
     * when the activity first loads; the helpers throw if called before that.
     */
    private lateinit var activity: MainActivity

    private fun screen(): Fragment = host.screen(activity)

    private fun nodes(): List<SemanticsNode> = composeNodes(screen())

    private fun texts() = composeTexts(screen())

    private fun click(label: String) {
        // The OnClick action is called directly instead of a touch; settle with a condition that
        // is always true waits for no particular state and only lets pending work run.
        clickableAround(nodes(), label).config[SemanticsActions.OnClick].action!!()
        settle { true }
    }

    /**
     * Builds a device reading whose ids come from the type, so GLUCOSE gives server-GLUCOSE and
     * local-GLUCOSE. The non-null serverId makes it a synced reading, and gkiId ties a ketone and
     * glucose pair to a GKI row.
     */
    private fun reading(type: ReadingType2, value: Double, unit: Unit, time: Long, gkiId: String?) = Reading2(
        "server-$type", "local-$type", "SN1", MeterModel.GK_PLUS, Date(time), Date(time),
        Date(time), null, null, null, null, ReadingValue(value, unit), ReadingValue(value, unit),
        type, SampleType2.BLOOD, ReadingSource.DEVICE, emptyList(), null, gkiId,
        null, "Europe/Berlin", "+01:00",
    )

    /**
     * Reads readings since the epoch, which covers every reading these tests insert.
     */
    private fun stored() = runBlocking { host.component.createStatsCalculator().getReadingsSince(Date(0)) }

    /** Opens the details of the latest reading in the list with a tap on its card. */
    private fun openLatest(button: String) {
        val list = screen() as ReadingsFragment
        settle { list.binding.recyclerView.childCount > 0 }
        // Each list row holds a Compose view as its first child. Its unmerged semantics are
        // searched for the first node with a click action, and calling that action opens the
        // details.
        val card = (list.binding.recyclerView.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        card.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        // Waiting for the label as well as the fragment type means the details have loaded the
        // reading, not only opened.
        settle { screen() is JalnoRelFragment && button in texts() }
    }

    @Test
    fun aSyncedGkiPairShowsItsValuesAndRangeAndItsEditActionOpensTheEditor() {
        val now = System.currentTimeMillis()
        val database = host.component.databaseProvider.get()
        runBlocking {
            // Both halves of the pair share gki-1 and a time a minute back, and the GKI row holds
            // 4.2. The details should show the GKI with the ketone in mmol/L and the glucose in
            // mg/dL.
            database.readingDao().insertReading(reading(ReadingType2.KETONE, 1.2, Unit.MMOL, now - 60_000, "gki-1"))
            database.readingDao().insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, now - 60_000, "gki-1"))
            database.readingDeleter().insertGkisBlocking(
                listOf(GkiEntity("gki-1", ReadingValue(4.2, Unit.EMPTY), Reading2.GenerationType.DEVICE_CALCULATED, Date(now - 60_000))),
            )
        }
        activity = host.mainActivity()
        // The start's ranges call brings them.
        host.idleUntil { activity.readingsViewModel.value.rangesRepository.ranges.isNotEmpty() }
        openLatest(activity.getString(R.string.hide_reading))

        val shown = texts()
        // 4.2 lies in the GKI range [3.0, 6.0), so the range's label is expected, with its bounds
        // formatted as 3 and 6 through the same string resource the app uses.
        for (text in listOf("GKI", "4.2", "1.2 mmol/L", "90 mg/dL", "Moderate ketosis", activity.getString(R.string.gki_level, "3", "6"))) {
            assertTrue("$text in $shown", text in shown)
        }
        click(activity.getString(R.string.edit_reading))
        settle { screen() is ManualAddEditFragment }
        // The editor opens for the GKI, with gki-1 as readingLocalId and isGki true, not for
        // either reading alone.
        assertEquals("gki-1", screen().requireArguments().getString("readingLocalId"))
        assertTrue(screen().requireArguments().getBoolean("isGki"))
    }

    @Test
    fun aKetoneReadingsRangeShowsInMmolPerLitreWhileGlucoseIsInMgPerDl() {
        val database = host.component.databaseProvider.get()
        runBlocking {
            database.readingDao().insertReading(reading(ReadingType2.KETONE, 1.4, Unit.MMOL, System.currentTimeMillis() - 60_000, null))
        }
        activity = host.mainActivity()
        // The start's ranges call brings them.
        host.idleUntil { activity.readingsViewModel.value.rangesRepository.ranges.isNotEmpty() }
        openLatest(activity.getString(R.string.hide_reading))

        val shown = texts()
        // 1.4 lies within 0.5 to 8.0, so the ketone range's label shows. Its bounds keep one
        // decimal, 0.5 and 8.0, while the GKI bounds above show as whole numbers.
        for (text in listOf("1.4 mmol/L", "Target ketones", activity.getString(R.string.ketones_level, "0.5", "8.0"))) {
            assertTrue("$text in $shown", text in shown)
        }
    }

    @Test
    fun aSyncedReadingIsHiddenAndUnhiddenFromItsDetails() {
        runBlocking {
            host.component.databaseProvider.get().readingDao()
                .insertReading(reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, System.currentTimeMillis() - 60_000, null))
        }
        activity = host.mainActivity()
        openLatest(activity.getString(R.string.hide_reading))
        click(activity.getString(R.string.hide_reading))
        confirmDialog()
        // Confirming returns to the list; the wait also needs hiddenAt to be set in the database.
        settle { screen() is ReadingsFragment && stored().single().hiddenAt != null }
        assertTrue(stored().single().hiddenAt != null)

        // The list leaves hidden readings out; the details are reached as the list reaches them.
        activity.navController.navigate(ReadingsFragmentDirections.ActionReadingsFragmentToJalnoRelFragment("local-GLUCOSE", false))
        settle { screen() is JalnoRelFragment && activity.getString(R.string.unhide_reading) in texts() }
        click(activity.getString(R.string.unhide_reading))
        confirmDialog()
        // Unhiding sets hiddenAt back to null and again returns to the list.
        settle { screen() is ReadingsFragment && stored().single().hiddenAt == null }
        assertNull(stored().single().hiddenAt)
    }

    @Test
    fun aManualReadingIsDeletedFromItsDetails() {
        runBlocking {
            // With no server id and a user-entered source, the reading counts as manual, so its
            // details offer delete instead of hide.
            host.component.databaseProvider.get().readingDao().insertReading(
                reading(ReadingType2.GLUCOSE, 90.0, Unit.MGDL, System.currentTimeMillis() - 60_000, null).copy(serverId = null, source = ReadingSource.USER_ENTERED),
            )
        }
        activity = host.mainActivity()
        openLatest(activity.getString(R.string.delete_reading))
        click(activity.getString(R.string.delete_reading))
        confirmDialog()
        // Deletion removes the row, so stored() ends empty.
        settle { screen() is ReadingsFragment && stored().isEmpty() }
        assertTrue(stored().isEmpty())
    }
}
