package app.fragment.hilt

import app.readings.model.Region
import com.brarovan.mmh.feature.settings.SettingsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes non-empty lists on unchanged and replaces an empty list with the scope repository's
 * fallback regions.
 */
class RegionListMapper(
    private val upstream: FlowCollector<List<Region>>,
    private val viewModel: SettingsViewModel
) : FlowCollector<List<Region>> {

    override suspend fun emit(value: List<Region>) {
        upstream.emit(
            // Fall back to the default regions if the region list is empty.
            value.ifEmpty {
                viewModel.scopeRepository.fallbackRegions()
            }
        )
    }
}
