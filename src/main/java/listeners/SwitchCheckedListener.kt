package listeners

import android.widget.CompoundButton
import com.brarovan.mmh.common.view.SwitchSectionCardView

/**
 * The checked-change listener that SwitchSectionCardView gives its switch (kind 1, the card): the
 * card's onToggledListener gets each new state.
 */
class SwitchCheckedListener(private val kind: Int, private val target: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> (target as SwitchSectionCardView).onToggledListener(isChecked)
        }
    }
}
