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
import app.analytics.AnalyticsTracker
import app.binding.BindingHelper
import daterange.DateRangeFilter
import extensions.FragmentScopes
import app.viewbinding.BindingBottomSheetFragment

abstract class FiltersFragment : BindingBottomSheetFragment<FiltersFragmentBinding>() {

    abstract fun getFiltersViewModel(): FiltersViewModel

    @Inject
    lateinit var dateRangeChipMapper: DateRangeChipMapper

    @Inject
    lateinit var dateRangeFilter: DateRangeFilter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Placeholder values; inflateBinding replaces both with the view model's current range before
     * the date fields are composed.
     */
    var startDate: MutableState<ZonedDateTime> = mutableStateOf(ZonedDateTime.now())
    var endDate: MutableState<ZonedDateTime> = mutableStateOf(ZonedDateTime.now())

    override fun inflateBinding(inflater: LayoutInflater): FiltersFragmentBinding {
        val binding = FiltersFragmentBinding.inflate(inflater)
        // These must be assigned before setContent, because FiltersContent remembers the state
        // objects it first reads and keeps them.
        startDate = mutableStateOf(getFiltersViewModel().optionsFlow().state.value.range.start)
        endDate = mutableStateOf(getFiltersViewModel().optionsFlow().state.value.range.end)
        binding.dateRange.setContent {
            FiltersScreen(this)
        }
        return binding
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // Expands the sheet fully and stretches it to full height each time it is shown. If no
            // FrameLayout is found, the sheet keeps its default behaviour.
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
            // Pushes the selection to the view model before closing.
            applyFiltersButton.click {
                getFiltersViewModel().updateSelection()
                dismiss()
            }

            // Clears without dismissing, so the sheet stays open.
            deleteFiltersButton.click {
                getFiltersViewModel().clearAll()
            }
            // Closing calls clearSelection instead of updateSelection before dismissing.
            filtersCloseButton.click {
                getFiltersViewModel().clearSelection()
                dismiss()
            }
        }

        FragmentScopes.lifecycleScope(this).launch(ObserveDataCoroutine(this, null))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first display.
        analyticsTracker.logScreen(screenName = "Readings Filters")
    }

    companion object {
        const val INITIAL_INDEX = 0

        fun populateChips(
            fragment: FiltersFragment,
            chipGroup: ChipGroup,
            options: List<FiltersViewModel.Option>,
            layoutResId: Int,
            getLabel: (FiltersViewModel.Item) -> String,
        ) {
            // Removes earlier chips so repeated calls replace them rather than add to them. Empty
            // options leave the group empty.
            chipGroup.removeAllViews()

            val chips =
                options.map { option ->
                    (fragment.layoutInflater.inflate(layoutResId, chipGroup, false) as Chip).apply {
                        // Each chip needs its own id, because ChipGroup tracks checked chips by id
                        // and getSelectedChipTexts looks them up by id.
                        id = ViewCompat.generateViewId()
                        text = getLabel(option.item)
                        isChecked = option.isSelected
                        // The option is kept on the chip for later lookup.
                        tag = option
                    }
                }

            chips.forEach { chip ->
                chipGroup.addView(chip)
            }
        }

        /**
         * Returns null rather than an empty list when nothing is checked. Ids that don't resolve
         * to a Chip are skipped.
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
