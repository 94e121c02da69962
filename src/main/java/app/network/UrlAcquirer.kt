package app.network

/**
 * The service URLs of the current region, which UrlAcquirerImpl reads on every call.
 */
interface UrlAcquirer {
    suspend fun obtainTokenUrl(): String

    suspend fun obtainRevokeUrl(): String

    suspend fun obtainMyMojoHealthApiUrl(): String

    suspend fun obtainUrlFor(url: String): String?

    suspend fun obtainAuthApiUrl(): String

    suspend fun obtainOAuthUrl(): String

    suspend fun obtainDashboardUrl(): String
}
