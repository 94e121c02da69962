/*
 * Sets up the repetition bottom sheet when run. It turns every day constant into a display name
 * with the view model's formatter and submits that list to the adapter. It then mirrors the
 * preselected days into both the fragment and the adapter. Finally it configures the recycler
 * view's divider and adapter, the title and the close button. It needs the fragment's binding to
 * be non-null when it runs.
 */
package customreminder.ui

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import com.brarovan.mmh.feature.customReminder.CustomReminderFormatter
import com.mymojohealth.app.R

class SetupViewCoroutine2(
    private val fragment: ManualRepetitionBottomSheet
) : Runnable {

    override fun run() {
        val adapter = fragment.adapter
        val viewModel = fragment.viewModel
        val allDaysFormatted =
            CustomReminderFormatter.ALL_DAYS.map { viewModel.formatter.dayName(it) }
        adapter.submitList(allDaysFormatted)
        // Selected days are kept as display names, so they only match list entries because both
        // lists come from the same formatter.
        val selectedDaysFormatted =
            viewModel.testRepetition.map { viewModel.formatter.dayName(it) }
        fragment.selectedDays = selectedDaysFormatted
        with(adapter.selectedDays) {
            // Clearing before addAll replaces the adapter's selection instead of appending to it.
            clear()
            addAll(selectedDaysFormatted)
        }
        with(fragment) {
            with(binding!!) {
                with(recyclerView) {
                    addItemDecoration(
                        DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.VERTICAL
                        ).apply {
                            // The custom divider drawable is applied only if the resource
                            // resolves; otherwise the decoration keeps its default divider.
                            AppCompatResources.getDrawable(
                                requireContext(),
                                R.drawable.region_divider
                            )?.let {
                                setDrawable(it)
                            }
                        }
                    )
                    this.adapter = fragment.adapter
                }
                title.text = getString(R.string.custom_reminder_select_test_repetition)
                closeButton.setOnClickListener {
                    // Cancelling, rather than dismissing, sends the close through the dialog's
                    // cancel path.
                    requireDialog().cancel()
                }
            }
        }
    }

}
