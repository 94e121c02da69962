/*
 * Click action that opens the time bottom sheet in the reminder fragment's parent manager, tagged
 * with the sheet's class name.
 */
package customreminder.ui

import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import com.brarovan.mmh.feature.customReminder.TestTimeBottomSheetFragment

class ShowTimePickerAction(
    private val fragment: CustomReminderFragment
) : () -> Unit {
    override fun invoke() {
        TestTimeBottomSheetFragment().show(
            fragment.parentFragmentManager,
            TestTimeBottomSheetFragment::class.java.name
        )
    }
}
