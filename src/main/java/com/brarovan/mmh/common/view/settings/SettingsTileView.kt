/*
 * Builds a settings tile card from a layout that holds a button, a description and an icon, and
 * fills them from XML attributes set on the tile. The child views are checked and wrapped in a
 * SettingsTileBinding before the attributes are read, because the private setters write through
 * that binding. Only openButton is public, so callers attach their own click handling to it.
 */
package com.brarovan.mmh.common.view.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import app.binding2.SettingsTileBinding
import app.styleables.AttributeIds
import views.ViewLookup

class SettingsTileView(context: Context, attrs: AttributeSet?) :
        MaterialCardView(context, attrs, 0) {
    private val ui: SettingsTileBinding

    init {
        val view = LayoutInflater.from(context).inflate(
                R.layout.view_settings_tile, this, false)
        this.addView(view)

        // Fails with the resource name of the first required child that is missing
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val settingsTileButton = ViewLookup.findChildViewById(view, R.id.settingsTileButton) as AppCompatButton?
                ?: missingView(R.id.settingsTileButton)
        val settingsTileDescription = ViewLookup.findChildViewById(view, R.id.settingsTileDescription) as MaterialTextView?
                ?: missingView(R.id.settingsTileDescription)
        val settingsTileIcon = ViewLookup.findChildViewById(view, R.id.settingsTileIcon) as AppCompatImageView?
                ?: missingView(R.id.settingsTileIcon)

        ui = SettingsTileBinding(view as ConstraintLayout, settingsTileButton, settingsTileDescription, settingsTileIcon)

        // Reads the custom attribute set, where index 0 is the button text, 1 the description and
        // 2 the icon. A missing string becomes a single space. The typed array is recycled once
        // all three values are read.
        this.context.obtainStyledAttributes(
                attrs,
                AttributeIds.sizedAttrs,
                0, 0
        ).run {
            descriptionText = getString(1) ?: " "
            buttonText = getString(0) ?: " "

            setIconDrawable(getDrawable(2))
            recycle()
        }
    }

    private var descriptionText: String
        get() = ui.description.text.toString()
        set(value) {
            ui.description.text = value
        }

    private var buttonText: String
        get() = ui.settingsTileButton.text.toString()
        set(value) {
            ui.settingsTileButton.text = value
        }

    val openButton: AppCompatButton
        get() = ui.settingsTileButton

    /**
     * The drawable becomes the icon view's background, so passing null clears it.
     */
    private fun setIconDrawable(value: Drawable?) {
        ui.icon.background = value
    }
}
