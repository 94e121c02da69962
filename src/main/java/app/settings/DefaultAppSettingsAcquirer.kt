package app.settings

import app.fragment.hilt.RegionProvider
import app.readings.model.GlucoseUnit

/**
 * The app's default settings while the user's own are not known yet: those of the selected region.
 */
class DefaultAppSettingsAcquirer(private val regionProvider: RegionProvider) {
    /**
     * The selected region's default glucose unit.
     */
    suspend fun map(): GlucoseUnit = regionProvider.getRegion().defaultGlucoseUnit
}
