/*
 * Click action that opens the repetition bottom sheet in the reminder fragment's parent manager,
 * tagged with the sheet's class name.
 */
package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import com.brarovan.mmh.feature.customReminder.TestRepetitionBottomSheetFragment

class ShowRepeatAction(
    private val fragment: CustomReminderFragment
) : () -> Unit {
    override fun invoke() {
        TestRepetitionBottomSheetFragment().show(
            fragment.parentFragmentManager,
            TestRepetitionBottomSheetFragment::class.java.name
        )
    }
}
