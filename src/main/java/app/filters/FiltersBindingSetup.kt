/*
 * Used as a function applied to a filter-bar binding, it wires the close, left and right buttons
 * and the third chip group to click and change handlers, each built with a numeric code and the
 * fragment or binding.
 */
package app.filters

import app.binding2.FilterBarBinding
import app.bridge.SwitchDelegate
import app.clicks.ClickRouter
import app.ui.ClickDispatcher
import app.ui.actions.ViewClickDispatcher

internal class FiltersBindingSetup(
    private val fragment: FiltersFragment,
) :
    (FilterBarBinding) -> Unit {
    override fun invoke(binding: FilterBarBinding) {
        with(binding) {
            closeButton.setOnClickListener(ViewClickDispatcher(9, fragment))
            leftButton.setOnClickListener(ClickRouter(8, fragment))
            rightButton.setOnClickListener(ClickDispatcher(fragment, 2, binding))
            chipGroup3.setOnCheckedStateChangeListener(
                SwitchDelegate(
                    6,
                    binding
                )
            )
        }
    }
}
