/*
 * A selection-change handler that reports its fixed unit only when selected; deselection is
 * ignored.
 */
package app.ui.manualreading

import app.readings.model.GlucoseUnit

class UnitSelectionCallback(
  val unit: GlucoseUnit,
  val onUnitSelected: (GlucoseUnit) -> Unit
) : (Boolean) -> Unit {
  override fun invoke(isSelected: Boolean) {
    if (isSelected) {
      onUnitSelected(unit)
    }
  }
}
