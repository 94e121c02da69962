package app.network3

import app.fragment.hilt.RegionProvider
import javax.inject.Inject
import app.network.UrlAcquirer
import util.QueryAppender

class UrlAcquirerImpl
@Inject
constructor(private val urlRepository: RegionProvider) : UrlAcquirer {
    override suspend fun obtainTokenUrl(): String {
        // The region is read on every call, so a region change affects the next URL built.
        val region = urlRepository.getRegion()
        return QueryAppender.append(region.locations.authService, "api/v1/oauth/token")
    }

    override suspend fun obtainRevokeUrl(): String {
        val region = urlRepository.getRegion()
        return QueryAppender.append(region.locations.authService, "api/v1/oauth/revoke")
    }

    override suspend fun obtainMyMojoHealthApiUrl(): String {
        val region = urlRepository.getRegion()
        return region.locations.apiService
    }

    // Maps a service URL of the region it belongs to onto the same service of the current region
    override suspend fun obtainUrlFor(url: String): String? {
        val region = urlRepository.getRegion()
        val regionModelFromUrl = urlRepository.getRegionByUrl(urlString = url)
        // Matching is exact string equality, so a URL differing only by a trailing slash or query
        // maps to null. The API service is checked first and wins if both locations are equal.
        return when {
            url == regionModelFromUrl.locations.apiService -> region.locations.apiService
            url == regionModelFromUrl.locations.authService -> region.locations.authService
            else -> null
        }
    }

    override suspend fun obtainAuthApiUrl(): String {
        val region = urlRepository.getRegion()
        return region.locations.authService
    }

    override suspend fun obtainOAuthUrl(): String {
        val region = urlRepository.getRegion()
        return QueryAppender.append(region.locations.authService, "oauth/authorize")
    }

    override suspend fun obtainDashboardUrl(): String {
        val region = urlRepository.getRegion()
        // Any region code other than QA or STAGING, including unknown ones, gets the production
        // dashboard, whose URL the setting (system property) mmh.dashboard.url can replace.
        return when (region.code) {
            "QA" -> "https://app.qa.dashboard.example"
            "STAGING" -> "https://app.staging.dashboard.example"
            else -> System.getProperty(DASHBOARD_URL_SETTING, "https://app.dashboard.example")!!
        }
    }

    companion object {
        const val DASHBOARD_URL_SETTING = "mmh.dashboard.url"
    }
}
