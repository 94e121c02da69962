/*
 * Toggle-group listener for the units card. It reacts only when a button becomes checked while the
 * card's listenerActive flag is on, and reports the matching glucose unit to the card's change
 * listener.
 */
package app.settings.listener

import app.readings.model.GlucoseUnit
import com.google.android.material.button.MaterialButtonToggleGroup
import com.brarovan.mmh.common.view.settings.UnitsSectionCardView

internal class UnitsToggleListener(private val card: UnitsSectionCardView) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        val defaultValue = UnitsSectionCardView.DEFAULT_INDEX
        if (isChecked && card.listenerActive) {
            val mapEntry = card.buttonsByUnit.entries.find { it.value.id == checkedId }
            // A checked id that matches no button in buttonsByUnit falls back to MGDL.
            val unit = mapEntry?.key ?: GlucoseUnit.MGDL
            card.onUnitChangedListener.invoke(unit)
        }
    }
}
