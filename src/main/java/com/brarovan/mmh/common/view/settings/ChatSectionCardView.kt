/*
 * Inflates the chat settings section layout into a card, checks that each required child view
 * exists, and gathers them into a FlexCardBinding that callers reach through the public binding
 * field. Construction fails as soon as a child is missing, so the binding is never built from a
 * partial set of views. After that, the only behaviour the card adds is setOpenChatVisible, which
 * shows or hides two binding views together.
 */
package com.brarovan.mmh.common.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import app.binding2.FlexCardBinding
import android.view.View
import views.ViewLookup

class ChatSectionCardView(context: Context, attrs: AttributeSet?) :
        MaterialCardView(context, attrs, DEFAULT_VALUE) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: FlexCardBinding

    init {
        // Inflating with attachToRoot false returns the layout's own root, not this card, and both
        // the child lookups and the later LinearLayout cast depend on that; the root is then
        // attached explicitly.
        val view = LayoutInflater.from(context).inflate(
                R.layout.view_chat_settings_section, this@ChatSectionCardView, false)
        this@ChatSectionCardView.addView(view)

        // Fails with the resource name of the first required child that is missing
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup is scoped to the inflated root and backed by missingView, so a layout
        // without one of these IDs throws during construction instead of leaving a null for later
        // code.
        val dividerView: View = ViewLookup.findChildViewById(view, R.id.dividerView)
                ?: missingView(R.id.dividerView)
        val enableNotificationsLayout = ViewLookup.findChildViewById(view, R.id.enableNotificationsLayout) as LinearLayout?
                ?: missingView(R.id.enableNotificationsLayout)
        val enableNotificationsSwitchToggle = ViewLookup.findChildViewById(view, R.id.enableNotificationsSwitchToggle) as SwitchCompat?
                ?: missingView(R.id.enableNotificationsSwitchToggle)
        val enableNotificationsTextView = ViewLookup.findChildViewById(view, R.id.enableNotificationsTextView) as MaterialTextView?
                ?: missingView(R.id.enableNotificationsTextView)
        val openChatButton = ViewLookup.findChildViewById(view, R.id.openChatButton) as MaterialButton?
                ?: missingView(R.id.openChatButton)
        val openChatDividerView: View = ViewLookup.findChildViewById(view, R.id.openChatDividerView)
                ?: missingView(R.id.openChatDividerView)
        val openChatLayout = ViewLookup.findChildViewById(view, R.id.openChatLayout) as LinearLayout?
                ?: missingView(R.id.openChatLayout)
        val openChatTextView = ViewLookup.findChildViewById(view, R.id.openChatTextView) as MaterialTextView?
                ?: missingView(R.id.openChatTextView)
        val showChatButtonLayout = ViewLookup.findChildViewById(view, R.id.showChatButtonLayout) as LinearLayout?
                ?: missingView(R.id.showChatButtonLayout)
        val showChatButtonSwitchToggle = ViewLookup.findChildViewById(view, R.id.showChatButtonSwitchToggle) as SwitchCompat?
                ?: missingView(R.id.showChatButtonSwitchToggle)
        val showChatButtonTextView = ViewLookup.findChildViewById(view, R.id.showChatButtonTextView) as MaterialTextView?
                ?: missingView(R.id.showChatButtonTextView)

        // Arguments follow the binding's constructor order, root first; the cast assumes the
        // layout's root element is a LinearLayout and throws otherwise.
        binding = FlexCardBinding(view as LinearLayout, dividerView, enableNotificationsLayout,
                enableNotificationsSwitchToggle, enableNotificationsTextView, openChatButton, openChatDividerView,
                openChatLayout, openChatTextView, showChatButtonLayout, showChatButtonSwitchToggle,
                showChatButtonTextView)
    }

    /**
     * Shows or hides constraintView and imageButtonView as a pair. False uses GONE, not INVISIBLE,
     * so the hidden views also give up their space; setOpenChatVisible(false) sets both to GONE.
     */
    fun setOpenChatVisible(value: Boolean) = binding.run {
        constraintView.visibility = if (value) View.VISIBLE else View.GONE
        imageButtonView.visibility = if (value) View.VISIBLE else View.GONE
    }
}
