/*
 * Checks the Readings settings screen's unhide-all section against the app's database. One visible
 * and one hidden glucose reading are inserted through the reading DAO before the activity starts,
 * so the screen finds a hidden reading as it loads. The test reaches the screen by clicking
 * through Settings and finds the section through the nav host's current fragment. It then confirms
 * the dialog and waits on both the section and the DAO, since the screen's state and the database
 * update finish separately.
 */
package com.brarovan.mmh.feature.data

import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import app.region.model.MeterModel
import app.region.model.Reading2
import app.region.model.ReadingSource
import app.region.model.ReadingType2
import app.region.model.ReadingValue
import app.region.model.SampleType2
import app.region.model.Unit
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
import org.robolectric.shadows.ShadowDialog
import testing.AppHost
import testing.texts

/** J14 from the app's start: Settings > Readings offers "unhide all" while hidden readings exist. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReadingsDataTest {
    @get:Rule
    val host = AppHost()

    /**
     * Only the value and hiddenAt vary. The local id is built from the value, so 101.0 gives
     * local-101.0 and each call gets its own id. A null hiddenAt leaves the reading visible; a
     * date marks it hidden.
     */
    private fun reading(value: Double, hiddenAt: Date?) = Reading2(
        null, "local-$value", "SN1", MeterModel.GK_PLUS, Date(), Date(), Date(), null, null, null, hiddenAt,
        ReadingValue(value, Unit.MGDL), ReadingValue(value, Unit.MGDL), ReadingType2.GLUCOSE, SampleType2.BLOOD,
        ReadingSource.DEVICE, emptyList(), null, null, null, "Europe/Berlin", "+01:00",
    )

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when nothing matches, so the callers' !! fails the test on a missing label.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun unhideAllShowsWhileHiddenReadingsExistAndUnhidesThemOnConfirmation() {
        val dao = host.component.databaseProvider.get().readingDao()
        runBlocking {
            dao.insertReading(reading(101.0, null))
            dao.insertReading(reading(95.0, Date()))
        }
        val activity = host.mainActivity()
        activity.binding.settingsButton.performClick()
        host.idle()
        val card = activity.findViewById<ViewGroup>(R.id.readingsSectionCardView)
        // The first child of the readings card is clicked; the assertion below pins that this
        // leads to readingsDataFragment.
        card.getChildAt(0).performClick()
        host.idle()
        assertEquals(R.id.readingsDataFragment, activity.navController.currentDestination?.id)

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // primaryNavigationFragment is the fragment the nav host shows now, here the readings data
        // screen, cast so that its binding can be read.
        val section = (navHost.childFragmentManager.primaryNavigationFragment as ReadingsDataFragment).binding.unhideAllReadingsSection
        // The section shows only while hidden readings exist; the wait covers the screen loading
        // that state after it opens.
        host.idleUntil { section.isShown }
        assertTrue(section.isShown)
        // The search is scoped to the section here and to the dialog below, because both show the
        // same unhide label.
        section.withText(activity.getString(R.string.unhide))!!.performClick()
        // The latest dialog is the confirmation this click opened; its message is checked before
        // it is confirmed.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(activity.getString(R.string.this_will_unhide_all_readings) in texts(dialog))
        dialog.withText(activity.getString(R.string.unhide))!!.performClick()

        // The section hides with the screen's state; Room's update may land a moment later.
        host.idleUntil { !section.isShown && runBlocking { dao.getHiddenReadings() }.isEmpty() }
        assertFalse(section.isShown)
        // Empty means the reading inserted with a hiddenAt date has been unhidden in the database,
        // not only on screen.
        assertEquals(emptyList<Reading2>(), runBlocking { dao.getHiddenReadings() })
    }
}
