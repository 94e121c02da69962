/*
 * Bottom sheet listing every test option as a label, with the current one marked. The list and its
 * selection live in the adapter while the sheet is open. On dismiss, the chosen label is parsed
 * back into an option and written to the activity-scoped reminder view model, so the reminder
 * screen sees it after publishUiState.
 */
package customreminder.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ReminderSheetBinding
import app.readings.model.CustomReminder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brarovan.mmh.feature.customReminder.CustomReminderViewModel
import com.mymojohealth.app.R
import timber.log.Timber

class TestOptionBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: ReminderSheetBinding

    /**
     * Scoped to the activity, so the sheet edits the same view model instance as other fragments
     * of that activity.
     */
    private val viewModel by activityViewModels<CustomReminderViewModel>()

    private val optionsAdapter by lazy { RepetitionOptionsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ReminderSheetBinding.inflate(
            inflater, container
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list setup runs only once the lifecycle reaches STARTED, so binding and context are
        // in place by then.
        lifecycleScope.launchWhenStarted {
             val items = CustomReminder.TestOption.values().map {
                 viewModel.formatter.testOptionLabel(it)
             }
            optionsAdapter.submitList(items)
            // Selection is matched by label text, so it must be set after the list and before
            // refreshSelection redraws it.
            optionsAdapter.selectedValue = viewModel.formatter.testOptionLabel(viewModel.testOption)
            optionsAdapter.refreshSelection()

            with(binding.recyclerView as RecyclerView) {
                val dividerItemDecoration =
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                // The divider keeps its default drawable when the resource lookup returns null.
                AppCompatResources.getDrawable(requireContext(), R.drawable.region_divider)?.let {
                    dividerItemDecoration.setDrawable(it)
                }
                addItemDecoration(dividerItemDecoration)
                adapter = optionsAdapter
            }

            with(binding) {
                titleView.text = getString(R.string.custom_reminder_select_test_option_title)
                closeButton.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // With no selection nothing changes; a label the formatter cannot parse is logged and
        // leaves testOption as it was.
        optionsAdapter.selectedValue?.let {
            viewModel.run {
                try {
                    testOption = formatter.parseTestOption(it)
                    publishUiState()
                } catch (e: IllegalArgumentException) {
                    Timber.w(e)
                }
            }
        }
        super.onDismiss(dialog)
    }
}
