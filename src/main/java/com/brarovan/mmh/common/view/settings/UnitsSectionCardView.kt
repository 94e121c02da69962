package com.brarovan.mmh.common.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.mymojohealth.app.R
import logging.AppLogger
import app.binding2.ToggleSettingBinding
import app.readings.model.GlucoseUnit
import app.settings.listener.UnitChangeDefault
import app.settings.listener.UnitsToggleListener

class UnitsSectionCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs, 0) {
  companion object {
    const val DEFAULT_INDEX = 0
  }

  private val binding = ToggleSettingBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Each supported unit maps to its toggle button. A unit missing from this map cannot be shown
   * and falls back to mg/dL.
   */
  val buttonsByUnit = mapOf<GlucoseUnit, MaterialButton>(
    GlucoseUnit.MGDL to (binding.leftButton as MaterialButton).apply {
      text = context.getString(R.string.unit_mg_dl)
    },
    GlucoseUnit.MMOLL to (binding.rightButton as MaterialButton).apply {
      text = context.getString(R.string.unit_mmoll)
    }
  )

  init {
    binding.settingNameView.text = context.getString(R.string.glucose_unit)
    // The default selection matches the default unit. No toggle listener is registered yet, so
    // this does not fire it.
    (binding.toggleGroup as MaterialButtonToggleGroup).check(R.id.leftButton)
  }

  /**
   * A listener that can be set on this class to be told should the user change glucose units.
   * Note that this listener will NOT be informed if [unit] is changed, only if the user taps a
   * button
   */
  var onUnitChangedListener: (GlucoseUnit) -> Unit = UnitChangeDefault

  var unit = GlucoseUnit.MGDL
    set(value) {
      field = value
      // A null id means the unit has no button here. In that case the unit is reassigned to mg/dL,
      // which re-enters this setter.
      val id = buttonsByUnit[value]?.id
      if (id != null) {
        // Disabled around the programmatic check so that only user taps reach the listener.
        listenerActive = false
        (binding.toggleGroup as MaterialButtonToggleGroup).check(id)
        listenerActive = true
      } else {
        AppLogger.logger.debug("It looks like $unit is not supported by this view. Falling back to mg/dL.")
        unit = GlucoseUnit.MGDL
      }
    }
  /**
   * Should the callback that informs changes to units be listening?
   * Turned off while [unit] is being changed programmatically.
   */
  var listenerActive: Boolean = false
  private val toggleListener = UnitsToggleListener(this)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    (binding.toggleGroup as MaterialButtonToggleGroup).addOnButtonCheckedListener(toggleListener)
  }
}
