package app.ui.chip

import android.widget.CompoundButton
import com.brarovan.mmh.feature.customReminder.RepetitionOptionAdapter
import com.brarovan.mmh.feature.customReminder.TestRepetitionBottomSheetFragment.RepetitionOption

/**
 * A check change shared by lists; kind selects the target. 2: checking a row of
 * RepetitionOptionAdapter selects its tagged option; unchecks, and the check that a bind of the
 * selected row sets, are ignored.
 */
class RepetitionCheckedListener(private val kind: Int, private val target: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            2 -> {
                val option = buttonView.tag as? RepetitionOption ?: return
                val adapter = target as RepetitionOptionAdapter
                if (isChecked && adapter.selectedOption != option) {
                    adapter.setSelectedOption(option)
                }
            }
        }
    }
}
