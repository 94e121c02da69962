/*
 * Keeps the unhide-all section of a ReadingsDataFragment in step with the hasHiddenReadings flow.
 * On true the section shows at full opacity and accepts clicks; on false it is dimmed to 0.4 and
 * clicks are disabled.
 */
package qf

import com.brarovan.mmh.feature.data.ReadingsDataFragment
import kotlinx.coroutines.flow.FlowCollector

class ReadingsObserveCoroutine(private val fragment: ReadingsDataFragment) {

    suspend operator fun invoke() {
        with(fragment) {
            val viewModel = readingsViewModel
            // collect suspends until the flow completes or the calling coroutine is cancelled.
            viewModel.hasHiddenReadings.collect(ReadingsVisibilityCollector(fragment))
        }
    }

    class ReadingsVisibilityCollector(private val fragment: ReadingsDataFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            with(fragment) {
                val binding = this.binding
                binding.unhideAllReadingsSection.alpha = if(value) 1.0f else 0.4f
                binding.unhideAllReadingsSection.clickEnabled = value
            }
        }
    }
}
