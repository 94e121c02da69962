/*
 * Bottom sheet for choosing reading filters: search text, tag and source chips, a time range chip,
 * a visibility chip, and a Compose row of custom start and end dates. When the view is inflated,
 * the two date states are seeded from the view model's current options and the Compose content is
 * attached. The apply button reads every control, builds a date selection and hands it all to the
 * view model's applyFilter before dismissing. Delete clears the filter and the controls, and close
 * resets only the controls. A coroutine launched in the lifecycle scope runs observeData.
 */
package app.filters

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FiltersFragmentBinding
import java.time.ZonedDateTime
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.binding.BindingHelper
import app.readings.model.FilterState
import app.readings.model.FilterState.DateSelection.DateRangePreset
import com.brarovan.mmh.domain.model.ReadingOrigin
import daterange.DateRangeFilter
import extensions.FragmentScopes
import app.viewbinding.BindingBottomSheetFragment

abstract class FiltersFragment : BindingBottomSheetFragment<FiltersFragmentBinding>() {

    /**
     * Subclasses supply the view model; filtersViewModel calls this on every access.
     */
    abstract fun getViewModel(): FiltersViewModel

    /** The view model that the sheet edits, as its handlers name it. */
    val filtersViewModel: FiltersViewModel
        get() = getViewModel()

    /**
     * The three injected fields must be set before the view is used; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dateRangeChipMapper: DateRangeChipMapper

    @Inject
    lateinit var dateRangeFilter: DateRangeFilter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Holds the current time only until inflateBinding replaces both states with the view model's
     * dates.
     */
    var startDate: MutableState<ZonedDateTime> = mutableStateOf(ZonedDateTime.now())
    var endDate: MutableState<ZonedDateTime> = mutableStateOf(ZonedDateTime.now())

    override fun inflateBinding(inflater: LayoutInflater): FiltersFragmentBinding {
        val binding = FiltersFragmentBinding.inflate(inflater)
        // Reads the options flow's current value once, at inflation; later emissions do not reseed
        // the dates.
        startDate = mutableStateOf(filtersViewModel.optionsFlow().value.dateSelection.start)
        endDate = mutableStateOf(filtersViewModel.optionsFlow().value.dateSelection.end)
        binding.dateRange.setContent {
            FiltersScreen(this)
        }
        return binding
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // Once shown, the sheet opens fully expanded and stretched to full height. If the
            // sheet view is missing or not a FrameLayout, nothing changes.
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                ((bottomSheetDialog.findViewById(R.id.design_bottom_sheet)) as? FrameLayout)?.let { sheet ->
                    BottomSheetBehavior.from(sheet).apply {
                        isDraggable = true
                        state = BottomSheetBehavior.STATE_EXPANDED

                        sheet.layoutParams = sheet.layoutParams.apply {
                            height = WindowManager.LayoutParams.MATCH_PARENT
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BindingHelper.applyBindings(this) {
            applyFiltersButton.click {
                filtersViewModel.updateSelection()
                dismiss()
            }

            // Clears the filter and resets the controls but leaves the sheet open.
            deleteFiltersButton.click {
                filtersViewModel.clearAll()
            }
            // Resets the controls without applying anything; the view model's filter is left as it
            // was.
            filtersCloseButton.click {
                filtersViewModel.clearSelection()
                dismiss()
            }
        }

        FragmentScopes.lifecycleScope(this).launch { observeData() }
    }

    /**
     * Applies what the sheet shows: the search text, the checked tags and sources, the time chip
     * (Custom takes the two dates) and the visibility chip.
     */
    private fun FiltersViewModel.updateSelection() {
        val binding = requireBinding()
        // Takes the first checked time chip's text, or null when none is checked.
        val time = getSelectedChipTexts(binding.timeChipGroup)?.firstOrNull()
        // Maps the label back to its preset; first throws NoSuchElementException when no option's
        // label equals the text.
        val preset = dateRangeChipMapper.buildOptions().first { it.second == time }.first
        // Only Custom uses the two picked dates; any other preset is computed from the current
        // time.
        val dates = if (preset == DateRangePreset.Custom) {
            FilterState.DateSelection(startDate.value, endDate.value)
        } else {
            FilterState.DateSelection(ZonedDateTime.now(), preset)
        }
        // Any other id, including none checked, falls back to VISIBLE.
        val visibility = when (binding.visibilityChipGroup.checkedChipId) {
            R.id.visibilityAllChip -> FilterState.Visibility.ALL
            R.id.visibilityHiddenChip -> FilterState.Visibility.HIDDEN
            else -> FilterState.Visibility.VISIBLE
        }
        // Each chip's tag holds its Option (set by populateChips), and only items that are
        // ReadingOrigin are kept.
        val sources = binding.sourcesChipGroup.checkedChipIds
            .mapNotNull { (binding.sourcesChipGroup.findViewById<Chip>(it)?.tag as? FiltersViewModel.Option<*>)?.item as? ReadingOrigin }
        val text = binding.searchField.text?.toString()?.takeIf { it.isNotEmpty() }
        // Empty text, no checked tags and no checked sources are each passed as null, not as empty
        // values.
        applyFilter(text, dates, visibility, getSelectedChipTexts(binding.tagsChipGroup), sources.takeIf { it.isNotEmpty() }?.let(::ArrayList), null)
    }

    /** Resets the filter and the sheet's controls. */
    private fun FiltersViewModel.clearAll() {
        clearFilter()
        clearSelection()
    }

    /** Sets the sheet's controls back: no tag or source, no text, 28 days, visible readings. */
    private fun FiltersViewModel.clearSelection() = requireBinding().run {
        sourcesChipGroup.clearCheck()
        tagsChipGroup.clearCheck()
        searchField.text?.clear()
        timeChipGroup.check(R.id.time28daysChip)
        visibilityChipGroup.check(R.id.visibilityVisibleChip)
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen on every resume, not just the first.
        analyticsTracker.logScreen(screenName = "Readings Filters")
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Replaces the group's chips with one per option, in list order, with the option's label
         * and checked state.
         */
        fun <T> populateChips(
            fragment: FiltersFragment,
            chipGroup: ChipGroup,
            options: List<FiltersViewModel.Option<T>>,
            layoutResId: Int,
            getLabel: (T) -> String,
        ) {
            chipGroup.removeAllViews()

            val chips =
                options.map { option ->
                    (fragment.layoutInflater.inflate(layoutResId, chipGroup, false) as Chip).apply {
                        // A fresh id per chip keeps checkedChipIds distinct across groups and
                        // repopulations.
                        id = ViewCompat.generateViewId()
                        text = getLabel(option.item)
                        isChecked = option.isSelected
                        tag = option
                    }
                }

            chips.forEach { chip ->
                chipGroup.addView(chip)
            }
        }

        /**
         * Returns null instead of an empty list when nothing is checked, which updateSelection
         * relies on through firstOrNull and applyFilter.
         */
        fun getSelectedChipTexts(chipGroup: ChipGroup): ArrayList<String>? {
            val selectedTexts =
                chipGroup.checkedChipIds
                    .map { chipId -> chipGroup.findViewById<View>(chipId) as? Chip }
                    .mapNotNull { chip -> chip?.text?.toString() }

            if (selectedTexts.isNotEmpty()) {
                return ArrayList(selectedTexts)
            }
            return null
        }
    }
}

private fun View.click(action: () -> Unit) = setOnClickListener { action() }
