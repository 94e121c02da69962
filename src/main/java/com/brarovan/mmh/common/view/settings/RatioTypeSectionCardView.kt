/*
 * Builds a card with a two-button toggle for the ratio type, GKI on the left and DBR on the right,
 * with GKI checked during construction. The type property moves the check to the matching button,
 * and buttonsByType links each type to its button. A RatioTypeToggleListener built with this card
 * joins the group only once the view is attached to a window. listenerActive is false while the
 * type setter checks a button.
 */
package com.brarovan.mmh.common.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.mymojohealth.app.R
import app.binding2.ToggleSettingBinding
import app.readings.model.RatioType2
import app.settings.listener.RatioTypeToggleListener
import logging.AppLogger

class RatioTypeSectionCardView(context: Context, attrs: AttributeSet?) :
        MaterialCardView(context, attrs, DEFAULT_VALUE) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: ToggleSettingBinding =
            ToggleSettingBinding.inflate(LayoutInflater.from(context), this@RatioTypeSectionCardView)

    init {
        binding.run {
            (leftButton as MaterialButton).text = this@RatioTypeSectionCardView.context.getString(R.string.ratio_type_gki)
            (rightButton as MaterialButton).text = this@RatioTypeSectionCardView.context.getString(R.string.ratio_type_dbr)
            settingNameView.run {
                text = this@RatioTypeSectionCardView.context.getString(R.string.ratio_type_setting_name)
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_info, 0)
            }

            (toggleGroup as MaterialButtonToggleGroup).check(R.id.leftButton)
        }
    }

    /**
     * Initialised after the init block, so binding already exists here; any type missing from this
     * map is rejected by the type setter.
     */
    val buttonsByType = with(binding) {
        mapOf(
                RatioType2.GKI to leftButton,
                RatioType2.DBR to rightButton
        )
    }

    private val toggleListener = RatioTypeToggleListener(this)

    /**
     * Registered here and not in init, so the default check of the left button made during
     * construction reaches no listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.run {
            (toggleGroup as MaterialButtonToggleGroup).addOnButtonCheckedListener(toggleListener)
            settingNameView.setOnClickListener { onInfoTappedListener() }
        }
    }

    var type = RatioType2.GKI
        set(value) {
            field = value
            // Set the type, let's go grab the button
            val idToCheck = buttonsByType[value]?.id

            // Example: assigning DBR finds rightButton's id and checks it. An unmapped value is
            // logged and GKI is assigned instead, which runs this setter once more; GKI is always
            // in the map, so it does not recurse again.
            if (idToCheck != null) {
                // We're about to mark it as checked
                // But before we do we don't want a listener
                listenerActive = false

                (binding.toggleGroup as MaterialButtonToggleGroup).check(idToCheck)

                listenerActive = true
                return
            } else {
                AppLogger.d("It looks like $type is not supported by this view. Falling back to GKI.")
                type = RatioType2.GKI
            }
        }

    /**
     * Starts false and becomes true only after the first assignment to type, because the default
     * GKI value does not run the setter.
     */
    var listenerActive = false

    var onRatioTypeChangedListener: (RatioType2) -> Unit = {}
    var onInfoTappedListener: () -> Unit = {}
}
