/*
 * A bottom sheet for choosing how a custom reminder repeats: every day, weekdays, weekend or
 * custom. It reads and writes testRepetition on the activity-scoped CustomReminderViewModel, so
 * other fragments of that activity see the result. The current value is preselected once the sheet
 * starts, and a chosen preset is written back and published on dismiss. Choosing custom opens
 * ManualRepetitionBottomSheet and dismisses this sheet without touching testRepetition.
 */
package com.brarovan.mmh.feature.customReminder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import app.binding2.ReminderSheetBinding
import app.ui.actions.ViewClickDispatcher
import com.brarovan.mmh.feature.customReminder.CustomReminderFormatter.Companion.ALL_DAYS
import com.brarovan.mmh.feature.customReminder.CustomReminderFormatter.Companion.EMPTY_REPETITION
import com.brarovan.mmh.feature.customReminder.CustomReminderFormatter.Companion.WEEKDAYS
import com.brarovan.mmh.feature.customReminder.CustomReminderFormatter.Companion.WEEKEND_DAYS
import customreminder.ui.ManualRepetitionBottomSheet
import com.mymojohealth.app.R

class TestRepetitionBottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModel by activityViewModels<CustomReminderViewModel>()

    private lateinit var binding: ReminderSheetBinding

    /**
     * The manual sheet goes on parentFragmentManager rather than this sheet's own manager, so it
     * is not removed when dismiss() closes this sheet.
     */
    private val adapter by lazy {
        RepetitionOptionAdapter(
            onCustomRequested = {
                ManualRepetitionBottomSheet().show(parentFragmentManager, ManualRepetitionBottomSheet::class.java.name)
                dismiss()
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReminderSheetBinding.inflate(inflater, container)
        return when (binding.viewKind) {
            0 -> binding.rootGroup as ConstraintLayout
            else -> binding.rootGroup as ConstraintLayout
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenStarted {
            // The custom row is labelled from EMPTY_REPETITION, which gives the selected-days
            // string, and its null days mark it as custom.
            adapter.submitList(
                listOf(
                    RepetitionOption(viewModel.formatter.repetitionLabel(ALL_DAYS), ALL_DAYS),
                    RepetitionOption(viewModel.formatter.repetitionLabel(WEEKDAYS), WEEKDAYS),
                    RepetitionOption(viewModel.formatter.repetitionLabel(WEEKEND_DAYS), WEEKEND_DAYS),
                    RepetitionOption(viewModel.formatter.repetitionLabel(EMPTY_REPETITION), null)
                )
            )

            with(viewModel) {
                // The current repetition is wrapped with its own label. A saved [SATURDAY, SUNDAY]
                // therefore checks the weekend row, and any non-preset list checks the custom row.
                // While testRepetition is a list, days is non-null here, so this call does not
                // open the manual sheet.
                adapter.setSelectedOption(RepetitionOption(formatter.repetitionLabel(testRepetition), testRepetition))
            }

            with(binding) {
                (recyclerView as RecyclerView).apply {
                    addItemDecoration(
                        DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.VERTICAL
                        ).apply {
                            // The default divider is replaced only when this drawable resolves.
                            ContextCompat.getDrawable(requireContext(), R.drawable.region_divider)?.let {
                                setDrawable(it)
                            }
                        }
                    )
                    adapter = this@TestRepetitionBottomSheetFragment.adapter
                }

                with(titleView as MaterialTextView) {
                    text = getString(R.string.custom_reminder_select_test_repetition)
                }

                with(closeButton as AppCompatImageButton) {
                    setOnClickListener(ViewClickDispatcher(5, this@TestRepetitionBottomSheetFragment))
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only a preset with days is saved. The custom option has null days, so dismissing after
        // choosing it leaves testRepetition unchanged.
        adapter.selectedOption?.let { option ->
            option.days?.let { days ->
                with(viewModel) {
                    testRepetition = days
                    publishUiState()
                }
            }
        }
        super.onDismiss(dialog)
    }

    data class RepetitionOption(val text: String, val days: List<Int>?)
}
