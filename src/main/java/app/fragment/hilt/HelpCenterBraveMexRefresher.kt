/*
 * When a dialog callback calls it, sets the debug mode switch's checked state from the manager's
 * current full-debug flag. The dialog argument is not used.
 */
package app.fragment.hilt

import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.afollestad.materialdialogs.MaterialDialog

internal class HelpCenterBraveMexRefresher(private val fragment: HelpCenterFragment) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val binding = fragment.binding
        val enabled = fragment.braveMexManager.isFullDebugModeOn()
        binding.debugModeSwitch.isChecked = enabled
    }
}
