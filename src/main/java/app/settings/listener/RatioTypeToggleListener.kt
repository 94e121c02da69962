/*
 * Toggle-group listener for the ratio-type card. It reacts only when a button becomes checked
 * while the card's listenerActive flag is on, and reports the matching ratio type to the card's
 * change listener.
 */
package app.settings.listener

import app.readings.model.RatioType2
import com.google.android.material.button.MaterialButtonToggleGroup
import com.brarovan.mmh.common.view.settings.RatioTypeSectionCardView

internal class RatioTypeToggleListener(private val card: RatioTypeSectionCardView) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        val defaultValue = RatioTypeSectionCardView.DEFAULT_VALUE
        if (isChecked && card.listenerActive) {
            val mapEntry = card.buttonsByType.entries.find { it.value.id == checkedId }
            // A checked id that matches no button in buttonsByType falls back to GKI.
            val type = mapEntry?.key ?: RatioType2.GKI
            card.onRatioTypeChangedListener.invoke(type)
        }
    }
}
