/*
 * A card with a text label and a right chevron. Taps on the bound secondaryView go to a
 * replaceable onClickListener. The label comes from the first attribute in AttributeIds.iconAttrs
 * when the view is inflated from XML. init inflates view_label_arrow_right_section and binds its
 * views. onFinishInflate wires the click and writes the label into the text view. onFinishInflate
 * runs only for XML inflation, so a card built in code gets neither the listener nor the label.
 */
package com.brarovan.mmh.common.view

import app.ui.actions.LabelArrowRightClickLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding2.MediaViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import extensions.FragmentScopes
import app.styleables.AttributeIds

class LabelArrowRightSectionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs, 0) {
    private val binding: MediaViewBinding
    /**
     * Applied only in onFinishInflate, so changing it later does not update the text view.
     */
    var label: String? = null

    var onClickListener: () -> Unit = LabelArrowRightClickLogger(this)

    init {
        // Null when there is no attribute set, as in construction from code.
        label = attrs?.let {
            this.context.obtainStyledAttributes(it, AttributeIds.iconAttrs).run {
                // The string is read before recycle, because a TypedArray must not be read after
                // it goes back to its pool.
                getString(0).also {
                    recycle()
                }
            }
        }

        val vi = LayoutInflater.from(context)
        val parent = vi.inflate(R.layout.view_label_arrow_right_section, this, false)
        addView(parent)
        binding = run {
            // The label is checked first, so if both views are missing the error names
            // labelTextView.
            var missingId = R.id.labelTextView
            val labelView = FragmentScopes.findChildViewById(parent, R.id.labelTextView) as MaterialTextView?
            if (labelView != null) {
                missingId = R.id.regionChevronImageView
                val chevronView = FragmentScopes.findChildViewById(parent, R.id.regionChevronImageView) as ImageView?
                if (chevronView != null) {
                    val layout = parent as LinearLayout
                    return@run MediaViewBinding(layout, labelView, chevronView, layout)
                }
            }
            val resourceName = parent.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // click listener
        binding.secondaryView.setOnClickListener {
            // Read through the property on each tap, so a listener set after inflation is still
            // used.
            onClickListener.invoke()
        }
        label?.let {
            (binding.payload as MaterialTextView).text = it
        }
        invalidate()
    }
}
