/*
 * Shows a bottom sheet of day check boxes for choosing which days a reminder repeats. The adapter
 * reports every toggle into selectedDays. On dismiss, those day names are mapped through the view
 * model's formatter to day numbers, kept only within 1..7, stored as the repetition and published.
 * The list itself is set up by SetupViewCoroutine2 once the fragment is started. The view model is
 * activity-scoped, so the result lands where other screens of the same activity can read it.
 */
package customreminder.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding2.ManualRepetitionBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.feature.customReminder.CustomReminderFormatter
import com.brarovan.mmh.feature.customReminder.CustomReminderViewModel
import com.mymojohealth.app.R

class ManualRepetitionBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; null until the view has been created.
     */
    var binding: ManualRepetitionBottomSheetBinding? = null
    val viewModel: CustomReminderViewModel by activityViewModels()

    /**
     * Latest snapshot of checked day names reported by the adapter; read only in onDismiss.
     */
    var selectedDays: List<String> = emptyList()

    /**
     * Created on first use; its callback replaces selectedDays with the adapter's copy of the
     * checked days on every toggle.
     */
    val adapter: ReminderDaysAdapter by lazy {
        ReminderDaysAdapter { days ->
            selectedDays = days
        }
    }

    @Override
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(
            R.layout.fragment_manual_repetition_bottom_sheet,
            container,
            false
        )
        // Each required child must exist in the inflated layout; a missing one throws a
        // NullPointerException naming its resource.
        val closeButton = ViewBindings.findChildViewById(inflate, R.id.closeButton) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.closeButton))
            )
        val recyclerView = ViewBindings.findChildViewById(inflate, R.id.recyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.recyclerView))
            )
        val titleTextView = ViewBindings.findChildViewById(inflate, R.id.titleTextView) as MaterialTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.titleTextView))
            )

        binding = ManualRepetitionBottomSheetBinding(inflate as LinearLayout, closeButton, recyclerView, titleTextView, 0)
        return binding?.root
    }

    @Override
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // launchWhenStarted holds the setup until the lifecycle reaches STARTED and suspends it
        // while the fragment is stopped.
        lifecycleScope.launchWhenStarted { SetupViewCoroutine2(this@ManualRepetitionBottomSheet).run() }
    }

    @Override
    public override fun onDismiss(dialog: DialogInterface) {
        val viewModel = viewModel
        val newList: MutableList<Int> = ArrayList()
        val selectedDays = selectedDays
        // Each name goes through dayIndexMap, and a name not found becomes -1, so the list has one
        // entry per selected day until it is filtered.
        for (str in selectedDays) {
            val formatter: CustomReminderFormatter = viewModel.formatter
            val intVal = formatter.dayIndexMap[str] ?: -1
            newList.add(intVal)
        }
        // Unknown day names map to -1 and are dropped here
        viewModel.testRepetition = newList.filter { it in 1..7 }
        // Publishing after setting the repetition makes the UI state show the new days.
        viewModel.publishUiState()
        super.onDismiss(dialog)
    }
}
