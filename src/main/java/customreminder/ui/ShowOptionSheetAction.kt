/*
 * Opens the test-option bottom sheet in the fragment's parent manager, tagged with the sheet's
 * class name.
 */
package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderFragment

class ShowOptionSheetAction(
    private val fragment: CustomReminderFragment
) : () -> Unit {
    override fun invoke() {
        TestOptionBottomSheetFragment().show(
            fragment.parentFragmentManager,
            TestOptionBottomSheetFragment::class.java.name
        )
    }
}
