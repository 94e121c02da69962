/*
 * A card with a label and a SwitchCompat. The label comes from the first attribute of
 * AttributeIds.Label, or later from setLabelText. init inflates view_switch_section and binds the
 * label and the switch. onFinishInflate attaches a SwitchCheckedListener to the switch and a
 * SectionClickHandler to the label, both given this view. onToggledListener and onClickedListener
 * hold the callbacks and default to loggers built with this view. togglable turns the switch on or
 * off.
 */
package com.brarovan.mmh.common.view

import app.ui.actions.SwitchClickLogger
import app.ui.actions.SwitchToggleLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.use
import app.binding2.ManualRepetitionBottomSheetBinding
import app.clicks.SectionClickHandler
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import listeners.SwitchCheckedListener
import extensions.FragmentScopes
import app.styleables.AttributeIds

class SwitchSectionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs, 0) {
    private val binding: ManualRepetitionBottomSheetBinding

    private var label: String? = null

    /** The label, as the click and toggle loggers read it. */
    val labelText: String? get() = label

    /**
     * Writes to the text view at once, so it works before or after onFinishInflate; a later
     * onFinishInflate reapplies the same stored label.
     */
    fun setLabelText(text: String) {
        label = text
        (binding.labelView as MaterialTextView).text = text
        invalidate()
    }

    /**
     * The initializer skips the setter, so the switch keeps its layout's enabled state until
     * togglable is assigned.
     */
    var togglable: Boolean = true
        set(value) {
            field = value
            binding.switchView.isEnabled = value
        }

    /**
     * Property initializers run before init, so these loggers are created before binding is
     * assigned; their constructors must not use binding.
     */
    var onToggledListener: (Boolean) -> Unit = SwitchToggleLogger(this)
    var onClickedListener: () -> Unit = SwitchClickLogger(this)

    init {
        label = attrs?.let {
            // getString returns null when the attribute is absent, which leaves label null.
            this.context.obtainStyledAttributes(it, AttributeIds.Label).use {
                it.getString(0)
            }
        }

        val vi = LayoutInflater.from(context)
        val parent = vi.inflate(R.layout.view_switch_section, this, false)
        addView(parent)

        binding = run {
            // If labelTextView is absent the error names it; otherwise missingId becomes
            // switchToggle only after that lookup fails.
            var missingId = R.id.labelTextView
            val labelView = FragmentScopes.findChildViewById(parent, R.id.labelTextView) as MaterialTextView?
            if (labelView != null) {
                val layout = parent as LinearLayout
                val switchToggle = FragmentScopes.findChildViewById(parent, R.id.switchToggle) as SwitchCompat?
                if (switchToggle != null) {
                    return@run ManualRepetitionBottomSheetBinding(layout, labelView, layout, switchToggle)
                }
                missingId = R.id.switchToggle
            }
            val resourceName = parent.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (binding.switchView as SwitchCompat).setOnCheckedChangeListener(SwitchCheckedListener(1, this))
        (binding.labelView as MaterialTextView).apply {
            setOnClickListener(SectionClickHandler(1, this@SwitchSectionCardView))
            label?.let {
                text = it
            }
        }
        invalidate()
    }

    /**
     * CompoundButton fires the checked-change listener from onFinishInflate only when the value
     * actually changes, as for a user toggle.
     */
    fun setToggledOn(value: Boolean) {
        (binding.switchView as SwitchCompat).isChecked = value
    }
}
