/*
 * Inflates one test-time row as a MaterialRadioButton and wraps it in RadioGroupBinding. It
 * matches the (inflater, parent, attach) shape of generated binding inflaters, so it can be passed
 * wherever such a function is expected.
 */
package com.brarovan.mmh.feature.customReminder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.mymojohealth.app.R
import app.binding2.RadioGroupBinding

object TestTimeItemInflater : (LayoutInflater, ViewGroup, Boolean) -> RadioGroupBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup, attachToRoot: Boolean): RadioGroupBinding {
        // Inflated unattached and added by hand, so the returned view is the row itself rather
        // than the parent.
        val view = inflater.inflate(R.layout.item_test_time_bottom_sheet, root, false)
        if (attachToRoot) { root.addView(view) }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val button = view as MaterialRadioButton
        return RadioGroupBinding(button, button)
    }
}
