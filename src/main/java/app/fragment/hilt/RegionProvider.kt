package app.fragment.hilt

import android.content.Context
import android.content.SharedPreferences
import app.readings.model.GlucoseUnit
import app.readings.model.LocationDomainModel
import app.readings.model.Region
import app.readings.model.RegionPropertiesDomainModel
import app.repository.SelectedRegionsRepository

/**
 * The region the user selected (its code is kept under "region_code"), with the built-in default
 * region until the server's regions are stored. The default region's service URL is the setting
 * (system property) "mmh.region.url".
 */
class RegionProvider(
    val context: Context,
    val sharedPreferences: SharedPreferences,
    private val selectedRegionsRepository: SelectedRegionsRepository,
) {
    val regionCode: String
        @JvmName("regionCodeValue") get() = sharedPreferences.getString("region_code", null) ?: defaultRegion.code

    val defaultRegion: Region
        @JvmName("defaultRegionValue") get() = defaultRegions().first()

    fun getRegionCode(): String = regionCode

    /** The selected region's code (US, CA or EU), which picks the regional texts and links. */
    fun getCountryCode(): String = regionCode

    fun getDefaultRegion(): Region = defaultRegion

    fun defaultRegions(): List<Region> {
        val url = System.getProperty(REGION_URL_SETTING, "http://127.0.0.1:8080/")!!
        return listOf(
            Region(
                "United States",
                "US",
                GlucoseUnit.MGDL,
                LocationDomainModel(authService = url, apiService = url),
                RegionPropertiesDomainModel(DEFAULT_CLIENT_ID),
            )
        )
    }

    fun fallbackRegions(): List<Region> = defaultRegions()

    suspend fun getRegion(): Region =
        selectedRegionsRepository.getSelectedRegion(regionCode) ?: defaultRegion

    /**
     * The stored region that has this URL as its API or auth service, else the default region.
     */
    suspend fun getRegionByUrl(urlString: String): Region =
        selectedRegionsRepository.getRegionByUrl(urlString) ?: defaultRegion

    companion object {
        const val REGION_URL_SETTING = "mmh.region.url"
        const val DEFAULT_CLIENT_ID = "mmh-android"
    }
}
