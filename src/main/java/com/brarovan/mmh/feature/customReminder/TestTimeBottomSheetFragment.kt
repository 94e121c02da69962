/*
 * Shows a bottom sheet that lists reminder test times, lets the user pick one or set a custom
 * time, and writes the pick back to the activity-scoped CustomReminderViewModel when the sheet
 * closes. Once the sheet starts, the list is built from TestTimeOption and the current testTime is
 * marked as selected. The adapter holds the user's choice until onDismiss copies its date into the
 * view model and publishes the UI state.
 */
package com.brarovan.mmh.feature.customReminder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ReminderSheetBinding
import extensions.FragmentScopes
import androidx.appcompat.content.res.AppCompatResources as DrawableResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import customreminder.ui.TestTimeOption
import customreminder.ui.TimeSetListener
import java.util.Calendar
import java.util.Date
import android.app.TimePickerDialog
import android.text.format.DateFormat
import androidx.appcompat.widget.AppCompatImageButton

class TestTimeBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: ReminderSheetBinding

    /**
     * Shared with the host activity, so the testTime written in onDismiss is seen by the screen
     * that opened this sheet.
     */
    val viewModel: CustomReminderViewModel by activityViewModels()

    /**
     * Lazy, so requireContext is only reached once the fragment is attached. The custom callback
     * opens a time picker seeded from the current testTime (14:30 gives hour 14 and minute 30) and
     * uses 24-hour mode when the device setting asks for it.
     */
    private val adapter: TestRepetitionAdapter by lazy {
        TestRepetitionAdapter(
            onCustomRequested = {
                TimePickerDialog(
                    requireContext(),
                    TimeSetListener(this),
                    viewModel.formatter.calendar.apply { time = viewModel.testTime }.get(Calendar.HOUR_OF_DAY),
                    viewModel.formatter.calendar.apply { time = viewModel.testTime }.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(requireContext())
                ).show()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReminderSheetBinding.inflate(inflater, container)
        return when(binding.viewKind){
            0->{
                binding.rootGroup as ConstraintLayout
            }
            else-> binding.rootGroup as ConstraintLayout
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs once the lifecycle reaches STARTED, so the list, selection and views are set up
        // while the sheet is shown.
        FragmentScopes.scopeOf(this).launchWhenStarted {
            // Options with both an hour and a minute get a concrete Date and formatted text. An
            // option missing either gets only the manual-time label and a null date.
            adapter.submitList(TestTimeOption.values().map {
                if (it.hour != null && it.minute != null) {
                    // The formatter's calendar is shared and mutated, and only hour and minute are
                    // set here, so the other fields keep whatever it last held. Each read of
                    // calendar.time returns a new Date, so the options do not share one object.
                    val calendar = viewModel.formatter.calendar
                    calendar.set(Calendar.HOUR_OF_DAY, it.hour)
                    calendar.set(Calendar.MINUTE, it.minute)
                    val time = calendar.time
                    TestTime(
                        text = viewModel.formatter.formatReminderText(
                            baseOption = it,
                            date = time,
                            hideDay = false
                        ),
                        date = time
                    )
                } else {
                    TestTime(text = viewModel.formatter.context.resources.getString(R.string.custom_reminder_manual_time))
                }
            })
            // Marks the current testTime as selected, with its text formatted through
            // findTimeOption in the same way as the list entries.
            adapter.setSelectedOption(
                TestTime(
                    text = viewModel.formatter.formatReminderText(
                        baseOption = viewModel.formatter.findTimeOption(viewModel.testTime),
                        date = viewModel.testTime,
                        hideDay = false
                    ), date = viewModel.testTime
                )
            )
            val binding = binding
            val recyclerView = binding.recyclerView as RecyclerView
            // The default divider is replaced only when the drawable resource resolves; otherwise
            // the platform divider stays.
            recyclerView.addItemDecoration(
                DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).also { divider ->
                    DrawableResources.getDrawable(requireContext(), R.drawable.region_divider)?.let {
                        divider.setDrawable(it)
                    }
                }
            )
            recyclerView.adapter = adapter
            (binding.titleView as MaterialTextView).text =
                getString(R.string.custom_reminder_select_test_time)
            (binding.closeButton as AppCompatImageButton).setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only a selection with a date is written back. The manual-time row has a null date, so
        // closing on it leaves testTime unchanged. The view model is updated before the call to
        // super.
        adapter.selectedOption?.date?.let {
            viewModel.testTime = it
            viewModel.publishUiState()
        }
        super.onDismiss(dialog)
    }

    /**
     * A null date marks the manual-time row; as a data class, it compares by both text and date.
     */
    data class TestTime(
        val text: String,
        val date: Date? = null
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
