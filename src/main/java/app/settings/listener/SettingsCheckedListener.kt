/*
 * One checked-change listener shared by three kinds of owner, chosen by the type code. Code 0
 * forwards the state to a Boolean callback, 1 updates a RepetitionOptionsAdapter selection, and
 * any other code updates a TestRepetitionAdapter. The owner must match its code, or the cast
 * throws ClassCastException.
 */
package app.settings.listener

import android.widget.CompoundButton
import com.brarovan.mmh.common.view.settings.ChatSectionCardView
import com.brarovan.mmh.feature.customReminder.TestRepetitionAdapter
import com.brarovan.mmh.feature.customReminder.TestTimeBottomSheetFragment
import customreminder.ui.RepetitionOptionsAdapter

internal class SettingsCheckedListener(private val type: Int, private val owner: Any) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                val action = owner as (Boolean) -> Unit
                val defaultValue = ChatSectionCardView.DEFAULT_VALUE
                action.invoke(isChecked)
            }

            1 -> {
                val adapter = owner as RepetitionOptionsAdapter
                val tag = buttonView.tag
                val value = tag as? String
                // Only a newly checked button whose String tag differs from the current selection
                // changes it, so re-checking the selected option does not call refreshSelection
                // again.
                if (value != null && isChecked && adapter.selectedValue != value) {
                    adapter.selectedValue = value
                    adapter.refreshSelection()
                }
            }
            else -> {
                val adapter2 = owner as TestRepetitionAdapter
                val tag2 = buttonView.tag
                val option = tag2 as? TestTimeBottomSheetFragment.TestTime
                // Unchecks, and buttons whose tag is not a TestTime, are ignored.
                if (option != null && isChecked) {
                    adapter2.setSelectedOption(option)
                }
            }
        }
    }
}
