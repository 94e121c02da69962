/*
 * Acts as a binding factory that inflates an option layout whose root must be a
 * MaterialRadioButton, then wraps that one button in a RadioPairBinding; DEFAULT is a shared
 * instance for view holders.
 */
package customreminder.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.RadioPairBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.mymojohealth.app.R

class OptionViewCreator : (LayoutInflater, ViewGroup, Boolean) -> RadioPairBinding {

    companion object {
        val DEFAULT = OptionViewCreator()
    }

    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
        attachToRoot: Boolean
    ): RadioPairBinding {
        // The layout is inflated with attachToRoot false so that the inflated view itself is
        // returned, and attaching is done manually below when asked.
        val view = inflater.inflate(
            R.layout.item_test_option_bottom_sheet,
            root,
            false
        )
        if (attachToRoot) {
            root.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws if the layout root is not a MaterialRadioButton, and the same button
        // fills both binding slots.
        val rootView = view as MaterialRadioButton
        return RadioPairBinding(rootView, rootView)
    }

}
