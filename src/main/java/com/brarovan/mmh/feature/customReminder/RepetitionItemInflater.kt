/*
 * Creates the RadioSelectBinding for one repetition row and serves as the binding factory passed
 * to view holders.
 */
package com.brarovan.mmh.feature.customReminder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.RadioSelectBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.mymojohealth.app.R

object RepetitionItemInflater : (LayoutInflater, ViewGroup, Boolean) -> RadioSelectBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup, attachToRoot: Boolean): RadioSelectBinding {
        // Inflating without attaching returns the row itself rather than root, and the row is
        // added by hand when asked. The layout root must be a MaterialRadioButton, or the cast
        // below fails.
        val view = inflater.inflate(R.layout.item_test_repetition_bottom_sheet, root, false)
        if (attachToRoot) root.addView(view)
        if (view == null) throw NullPointerException("rootView")
        return RadioSelectBinding(view as MaterialRadioButton, view)
    }
}
