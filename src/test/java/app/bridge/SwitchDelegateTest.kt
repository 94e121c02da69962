/*
 * Builds a filter bar binding by hand, with a single-selection chip group holding the 28-days and
 * custom time chips, and registers SwitchDelegate kind 6 as that group's checked-state listener.
 * The test then checks that the date range is visible only while the custom chip is checked. The
 * views are made under a MaterialComponents theme because the Material Chip and ChipGroup need one
 * to inflate.
 */
package app.bridge

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import org.robolectric.RuntimeEnvironment
import app.binding2.FilterBarBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The filter sheet's time chips, with SwitchDelegate as their listener (kind 6, as FiltersBindingSetup sets it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SwitchDelegateTest {

    @Test
    fun dateRangeShowsOnlyWhileTheCustomTimeChipIsChecked() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light,
        )
        // Single selection makes checking one chip uncheck the other, so each check call below
        // hands the listener one new selection.
        val timeChips = ChipGroup(context).apply { isSingleSelection = true }
        val days28 = Chip(context).apply { id = R.id.time28daysChip; isCheckable = true }
        // Both chips carry the ids the delegate compares against, and must be checkable for
        // check() to select them.
        val custom = Chip(context).apply { id = R.id.timeCustomChip; isCheckable = true }
        timeChips.addView(days28)
        timeChips.addView(custom)
        // Apart from timeChips, the views are blank new instances passed in constructor order; the
        // test only reads dateRange back.
        val binding = FilterBarBinding(
            ConstraintLayout(context), AppCompatButton(context), ComposeView(context), AppCompatButton(context),
            ImageButton(context), AppCompatEditText(context), ChipGroup(context), HorizontalScrollView(context),
            MaterialTextView(context), ChipGroup(context), Chip(context), timeChips, Chip(context), ChipGroup(context),
            HorizontalScrollView(context), MaterialTextView(context),
        )
        // The listener is registered after the chips are added, so both check calls reach it.
        timeChips.setOnCheckedStateChangeListener(SwitchDelegate(6, binding))

        timeChips.check(R.id.timeCustomChip)
        assertEquals(View.VISIBLE, binding.dateRange.visibility)

        // Leaving the custom chip hides the date range with GONE, not INVISIBLE.
        timeChips.check(R.id.time28daysChip)
        assertEquals(View.GONE, binding.dateRange.visibility)
    }
}
