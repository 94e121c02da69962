package app.fragment.hilt

import com.brarovan.mmh.feature.settings.HelpCenterFragment
import r6.e_2

internal class HelpCenterBraveMexRefresher(private val fragment: HelpCenterFragment) : (e_2) -> Unit {
    /**
     * Resets the switch to the stored debug flag, discarding any toggle that was not saved.
     */
    override fun invoke(it: e_2) {
        val binding = fragment.binding
        val enabled = fragment.braveMexManager.isFullDebugModeOn()
        binding.debugModeSwitch.isChecked = enabled
    }
}
