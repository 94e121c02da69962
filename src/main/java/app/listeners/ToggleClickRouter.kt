package app.listeners

import android.view.View
import com.brarovan.mmh.feature.settings.HelpCenterFragment

/**
 * Click listener whose [kind] selects the action on [target]; kind 6 closes the help center.
 */
class ToggleClickRouter(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            6 -> (target as HelpCenterFragment).dismiss()
        }
    }
}
