/*
 * A card with a text label and a button whose enabled state follows clickEnabled. XML attributes
 * from AttributeIds.iconTintAttrs supply the label at index 1 and the button text at index 0. init
 * inflates view_label_button and binds the button and label. onFinishInflate then attaches the
 * click handler and applies both strings. Clicks go to onClickListener, which defaults to
 * LabelButtonClickLogger.
 */
package com.brarovan.mmh.common.view

import app.ui.actions.LabelButtonClickLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.use
import app.binding2.ReminderSheetBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import extensions.FragmentScopes
import app.styleables.AttributeIds

class LabelButtonSectionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs, 0) {
    /**
     * The initializer sets the backing field without calling the setter, so the button keeps its
     * layout's enabled state until clickEnabled is assigned.
     */
    var clickEnabled: Boolean = true
        set(value) {
            field = value
            binding.closeButton.isEnabled = value
        }

    private val binding: ReminderSheetBinding
    /**
     * Both strings are applied only once, in onFinishInflate; changes after that are not shown.
     */
    private var label: String? = null

    private var buttonText: String? = null

    var onClickListener: () -> Unit = LabelButtonClickLogger

    init {
        attrs?.let {
            // use recycles the TypedArray when the block ends, even if it throws.
            this.context.obtainStyledAttributes(it, AttributeIds.iconTintAttrs).use {
                // Indices follow the styleable array: the label is its second attribute and the
                // button text its first.
                label = it.getString(1)
                buttonText = it.getString(0)
            }
        }

        val vi = LayoutInflater.from(context)
        val parent = vi.inflate(R.layout.view_label_button, this, false)
        addView(parent)

        binding = run {
            // The button is checked first, so if both views are missing the error names button.
            var missingId = R.id.button
            val button = FragmentScopes.findChildViewById(parent, R.id.button) as MaterialButton?
            if (button != null) {
                missingId = R.id.labelTextView
                val labelView = FragmentScopes.findChildViewById(parent, R.id.labelTextView) as MaterialTextView?
                if (labelView != null) {
                    val layout = parent as LinearLayout
                    return@run ReminderSheetBinding(layout, button, labelView, layout)
                }
            }
            val resourceName = parent.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // click listener
        binding.closeButton.setOnClickListener {
            // Read on each click, so a listener assigned after inflation takes effect.
            onClickListener.invoke()
        }
        label?.let {
            (binding.titleView as MaterialTextView).text = it
        }
        buttonText?.let {
            (binding.closeButton as MaterialButton).text = it
        }
        invalidate()
    }
}
