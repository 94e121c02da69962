/*
 * Gives each help center option a click listener built from the fragment and an integer argument.
 * Also fills in the debug mode switch from the stored full-debug flag and attaches its change
 * listener.
 */
package app.fragment.hilt

import app.binding2.HelpCenterBinding
import app.clicks.ClickRouter
import app.listeners.ToggleClickRouter
import app.ui.actions.ViewClickDispatcher
import app.ui.chip.CheckedChangeRouter
import com.brarovan.mmh.feature.settings.HelpCenterFragment

internal class HelpCenterUiInitializer(private val fragment: HelpCenterFragment) : (HelpCenterBinding) -> Unit {
    override fun invoke(binding: HelpCenterBinding) {
        binding.firstOption.setOnClickListener(HelpCenterClickListener(fragment, 0))
        binding.secondOption.setOnClickListener(ViewClickDispatcher(11, fragment))
        binding.thirdOption.setOnClickListener(ClickRouter(10, fragment))
        binding.fourthOption.setOnClickListener(ToggleClickRouter(6, fragment))
        // The checked state is set before the listener is attached, so loading the stored value
        // does not trigger the change listener.
        val enabled = fragment.braveMexManager.isFullDebugModeOn()
        binding.debugModeSwitch.isChecked = enabled
        binding.debugModeSwitch.setOnCheckedChangeListener(CheckedChangeRouter(3, fragment))
        binding.lastOption.setOnClickListener(HelpCenterClickListener(fragment, 1))
    }
}
