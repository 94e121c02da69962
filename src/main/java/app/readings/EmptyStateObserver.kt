/*
 * Keeps the empty-state sync button in step with the main view model's sync-buttons-blocked flow.
 * observe collects that flow for as long as its coroutine runs, and each value disables and dims
 * the button while blocked or restores it otherwise.
 */
package app.readings

import androidx.core.view.isVisible
import com.brarovan.mmh.feature.readings.ReadingsFragment

class EmptyStateObserver(private val fragment: ReadingsFragment) {

    suspend fun observe() {
        fragment.mainViewModel.value.syncButtonsBlocked
            .collect(EmptyStateCollector(fragment))
    }

    private class EmptyStateCollector(
        private val fragment: ReadingsFragment
    ) : kotlinx.coroutines.flow.FlowCollector<Boolean> {

        override suspend fun emit(blocked: Boolean) {
            // Updates are skipped while the empty-state layout is hidden, so the button keeps its
            // last state until a value arrives while the layout is visible.
            fragment.binding.emptyStateConstraintLayout.takeIf { it.isVisible }?.let {
                fragment.binding.emptyStateSyncButton.also { button ->
                    button.isEnabled = !blocked
                    button.alpha = if (blocked) 0.5f else 1.0f
                }
            }
        }
    }
}
