/*
 * Starts a local backend from a temporary JSON state file holding one region, then fetches that
 * region list through a client built by the shared builder. The host-changing interceptor consults
 * an acquirer that maps only the backend's own start URL to the same address reached as localhost.
 * A network interceptor added last captures every request after the application interceptors have
 * rewritten it, so the tests can check the final host, port, path and sync headers. The backend
 * starts when the test instance is constructed and stops after each test.
 */
package app.network.interceptor

import app.network.FeatureFlags
import app.network.UrlAcquirer
import app.network.di.ConverterFactoryProvider
import app.network.regions.RegionsApi
import backend.Backend
import java.io.File
import kotlinx.coroutines.runBlocking
import network.di.HttpClientBuilder
import network.di.NetworkModule
import network.di.RetrofitBuilderFactory
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The unauthenticated client of the token and region endpoints (shared builder + SyncHeadersInterceptor). */
class HostAndHeadersInterceptorTest {
    /**
     * The fetchRegions response is built from this state, which is why the test expects a single
     * region with client id eu-client.
     */
    private val state = File.createTempFile("backend", ".json").apply {
        writeText(
            """{"regions":[{"name":"Europe","code":"eu","default_glucose_unit":"mmoll",
            "locations":{"auth_service":"http://localhost/","api_service":"http://localhost/"},
            "properties":{"client_id":"eu-client"}}]}"""
        )
    }
    private val backend = Backend(state.path)
    /**
     * start() returns the URL that plays the old region's address. The acquirer matches it
     * exactly, so it must be the same string passed as the Retrofit base URL.
     */
    private val oldRegionUrl = backend.start()
    /**
     * Filled by the network interceptor, so it holds only requests that actually went out after
     * every application interceptor ran.
     */
    private val sent = ArrayList<Request>()

    @After
    fun stop() = backend.stop()

    /** Maps the old region's URL onto the current region's (the same stand-in, reached as localhost). */
    private val acquirer = object : UrlAcquirer {
        // Any other URL gets null, and the second test shows that a null answer leaves the
        // request's host unchanged.
        override suspend fun obtainUrlFor(url: String) = if (url == oldRegionUrl) oldRegionUrl.replace("127.0.0.1", "localhost") else null
        // The remaining lookups throw if reached, so the test fails if the host-changing path ever
        // asks for them.
        override suspend fun obtainTokenUrl() = error("unused")
        override suspend fun obtainRevokeUrl() = error("unused")
        override suspend fun obtainMyMojoHealthApiUrl() = error("unused")
        override suspend fun obtainAuthApiUrl() = error("unused")
        override suspend fun obtainOAuthUrl() = error("unused")
        override suspend fun obtainDashboardUrl() = error("unused")
    }

    private fun regionsApi(baseUrl: String): RegionsApi {
        val module = NetworkModule()
        // Both recording checks report false, so the builder is given flags that deny recording.
        val flagsOff = object : FeatureFlags {
            override fun isRecordingAllowed() = false
            override fun isRecordingActive() = false
        }
        val client = HttpClientBuilder.createOkHttpBuilder(
            module, HttpLoggingInterceptor(), HostChangingInterceptor(acquirer), flagsOff, HttpLoggingInterceptor()
        ).apply {
            // Added after the builder's own interceptors. As a network interceptor, the capture
            // below runs after all of them and records the request in its final form.
            addInterceptor(SyncHeadersInterceptor())
            addNetworkInterceptor(Interceptor { chain -> sent += chain.request(); chain.proceed(chain.request()) })
        }.build()
        return RetrofitBuilderFactory.createRetrofitBuilder(module, ConverterFactoryProvider.create(module))
            .client(client).baseUrl(baseUrl).build().create(RegionsApi::class.java)
    }

    @Test
    fun requestToAnotherRegionGoesToTheCurrentRegionsHostWithTheSyncHeaders() {
        val regions = runBlocking { regionsApi(oldRegionUrl).fetchRegions() }

        assertEquals("eu-client", regions.single().properties.clientId)
        val request = sent.single()
        assertEquals("localhost", request.url.host)
        assertEquals(backend.url.substringAfterLast(':').trimEnd('/').toInt(), request.url.port)
        assertEquals("/api/v1/regions", request.url.encodedPath)
        assertEquals("MMH-Sync-App-Android", request.header("X-Client-Application"))
        assertEquals("1.0.0", request.header("X-Client-Version"))
    }

    @Test
    fun unknownServiceUrlKeepsItsHost() {
        // The base URL is already in localhost form and isn't the acquirer's known URL, so the
        // acquirer answers null and the host stays as given.
        runBlocking { regionsApi(backend.url.replace("127.0.0.1", "localhost")).fetchRegions() }

        assertEquals("localhost", sent.single().url.host)
    }
}
