/*
 * Drives the manual add and edit screen, a Compose screen, through its semantics. fields lists the
 * editable text nodes in screen order, type sets a field's text through its SetText action, and
 * button and click find a clickable node for a label. openEditor starts the activity and opens the
 * editor either for a new reading, from the add button, or for an existing local id, by
 * navigation. It then waits until the fields exist. stored reads every reading back from the
 * database, and the backend's state shows what was uploaded. All helpers use the activity that
 * openEditor assigns, so each test opens the editor first.
 */
package com.brarovan.mmh.feature.manualAddEditReading

import android.app.DatePickerDialog
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.Unit
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import com.mymojohealth.app.R
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.AppHost
import testing.clickableAround
import testing.composeNodes
import testing.composeTexts
import testing.confirmDialog
import testing.settle
import testing.texts

/** J15 from the app's start: the main screen's add-reading button, and a manual reading edited and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ManualReadingTest {
    @get:Rule
    val host = AppHost()

    private lateinit var activity: MainActivity

    /**
     * host.screen returns the fragment now shown for the activity; every helper goes through it,
     * so they follow navigation.
     */
    private fun screen(): Fragment = host.screen(activity)

    private fun nodes(): List<SemanticsNode> = composeNodes(screen())

    /** The text fields, in order: glucose, ketones, GKI, notes, tags. */
    private fun fields() = nodes().filter { it.config.getOrNull(SemanticsProperties.EditableText) != null }

    /**
     * Throws if the node has no editable text; it is used only on nodes from fields().
     */
    private fun SemanticsNode.text() = config[SemanticsProperties.EditableText].text

    private fun type(field: SemanticsNode, text: String) {
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle { true }
    }

    private fun button(label: String): SemanticsNode = clickableAround(nodes(), label)

    /**
     * A node counts as enabled when it lacks the Disabled property.
     */
    private fun SemanticsNode.enabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    private fun click(label: String) {
        button(label).config[SemanticsActions.OnClick].action!!()
        settle { true }
    }

    private fun stored() = runBlocking { host.component.createStatsCalculator().getReadingsSince(Date(0)) }

    private fun openEditor(localId: String?) {
        activity = host.mainActivity()
        // A null id means a new reading opened from the main screen's button; otherwise the editor
        // is navigated to with readingLocalId and isGki false.
        if (localId == null) {
            activity.binding.addReadingButton.performClick()
        } else {
            activity.navController.navigate(
                R.id.action_readingsFragment_to_manualAddEditReadingFragment,
                Bundle().apply { putString("readingLocalId", localId); putBoolean("isGki", false) },
            )
        }
        // The wait also needs the fields, since the fragment can be current before its Compose
        // content exists.
        settle { screen() is ManualAddEditFragment && fields().isNotEmpty() }
    }

    @Test
    fun aGlucoseAndKetonePairEnteredOnTheScreenIsStoredAndUploadedWithItsGki() {
        host.signIn()
        openEditor(null)
        type(fields()[0], "90")
        type(fields()[1], "1.2")
        // The GKI field fills itself once both values are in, so the check waits for it.
        settle { fields()[2].text().isNotEmpty() }
        // 90 mg/dL is 5.0 mmol/L; 5.0 / 1.2 = 4.167, floored to one decimal.
        assertEquals("4.1", fields()[2].text())
        click(activity.getString(R.string.save))
        // Stored, then replaced by the copies that the upload brings back with their server ids.
        var uploaded = stored()
        // uploaded is read again on each pass; the wait ends once both readings carry an id, which
        // means the copies from the upload have replaced the local ones.
        settle { uploaded = stored(); uploaded.size == 2 && uploaded.all { it.id != null } }
        // The backend holds exactly two readings, one for each type.
        assertEquals(2, host.backend.state.readings.size)

        val readings = uploaded.associateBy { it.readingType.name }
        assertEquals(uploaded.toString(), 90.0, readings.getValue("GLUCOSE").originalValue.value, 0.0)
        // 90 mg/dL converts to 5.0 mmol/L, checked to within 1e-9.
        assertEquals(5.0, readings.getValue("GLUCOSE").convertedValue!!.value, 1e-9)
        assertEquals(1.2, readings.getValue("KETONE").originalValue.value, 0.0)
        assertTrue(uploaded.all { it.origin == app.readings.model.ReadingSource.USER_ENTERED })
        // One GKI, generated from the pair, holds both uploaded copies.
        val gkis = runBlocking { host.component.databaseProvider.get().readingDao().getReadingWithDetails() }.map { it.gki }
        assertEquals(2, gkis.size)
        // Both detail rows carry the same GKI, so distinct leaves one, with the floored value 4.1.
        assertEquals(4.1, gkis.distinct().single()!!.value.value, 0.0)
        assertEquals(app.region.model.Reading2.GenerationType.GENERATED, gkis.first()!!.gkiType)
        // Saving also closes the editor.
        settle { screen() !is ManualAddEditFragment }
    }

    @Test
    fun aManualReadingIsEditedThenDeleted() {
        val now = System.currentTimeMillis()
        runBlocking {
            // A user-entered glucose reading with no server id and no serial or meter, stored as
            // 100 mg/dL with 100/18, about 5.556, as its mmol/L value.
            host.component.databaseProvider.get().readingDao().insertReading(
                app.region.model.Reading2(
                    null, "manual-1", null, null, Date(now), Date(now), Date(now), null, null, null, null,
                    ReadingValue(100.0 / 18, Unit.MMOL), ReadingValue(100.0, Unit.MGDL), ReadingType2.GLUCOSE,
                    app.region.model.SampleType2.BLOOD, ReadingSource.USER_ENTERED, emptyList(), null, null,
                    null, "Europe/Berlin", "+01:00",
                ),
            )
        }
        openEditor("manual-1")
        settle { fields()[0].text().isNotEmpty() }
        // The editor shows the original mg/dL value as a whole number: 100.
        assertEquals("100", fields()[0].text())
        type(fields()[0], "110")
        click(activity.getString(R.string.save))
        // After 110 is saved, the converted value is recomputed as 110/18, about 6.111.
        settle { stored().single().originalValue.value == 110.0 }
        assertEquals(110.0 / 18, stored().single().convertedValue!!.value, 1e-9)

        // openEditor fetches the activity again and navigates to the editor for the same id.
        openEditor("manual-1")
        settle { fields()[0].text() == "110" }
        click(activity.getString(R.string.delete_reading))
        confirmDialog()
        // Delete asks for confirmation; once confirmed, no reading remains.
        settle { stored().isEmpty() }
    }

    @Test
    fun blankAndOutOfRangeValuesAreRefusedAsTheEditorChecksThem() {
        openEditor(null)
        val save = { button(activity.getString(R.string.save)) }
        // A new reading with both fields blank: no error, but nothing to save.
        assertTrue(nodes().none { it.config.getOrNull(SemanticsProperties.Error) != null })
        assertTrue(!save().enabled())
        // 701 is refused and 700 is accepted below, so the glucose limit is 700 mg/dL inclusive.
        type(fields()[0], "701")
        assertTrue(!save().enabled())
        assertTrue(activity.getString(R.string.glucose_range_mgdl) in texts())
        type(fields()[0], "700")
        assertTrue(save().enabled())
        // 8.5 ketones brings the ketones range message and turns save off again, though the
        // glucose value is valid.
        type(fields()[1], "8.5")
        assertTrue(activity.getString(R.string.ketones_range) in texts())
        assertTrue(!save().enabled())
        type(fields()[1], "0")
        // Zero ketones: the GKI has no finite value.
        assertTrue(save().enabled())
        click(activity.getString(R.string.save))
        // Both values, 700 glucose and 0 ketones, are stored even though no GKI can be computed.
        settle { stored().size == 2 }
    }

    @Test
    fun theDatePickerClosesWithTheEditor() {
        openEditor(null)
        // Opens the date picker by clicking the first text shaped like a date and time: three
        // slash-separated numbers, a comma, then anything.
        click(nodes().flatMap { it.texts() }.first { it.matches(Regex("\\d+/\\d+/\\d+, .*")) })
        // A lambda, so that each call counts again the picker dialogs still showing.
        val pickers = { ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().filter { it.isShowing } }
        assertEquals(1, pickers().size)
        // Popping the back stack leaves the editor, and the picker it opened must close with it.
        activity.navController.popBackStack()
        settle { screen() !is ManualAddEditFragment }
        assertTrue(pickers().isEmpty())
    }

    /**
     * Reads the Compose texts of whichever fragment is current, so the range-message checks see
     * the editor as it is now.
     */
    private fun texts() = composeTexts(screen())
}
