/*
 * Checks that the recording interceptor stores each request and response as events in the recorder
 * core, leaves out the Authorization header, and still records a response when the call fails
 * before rethrowing the failure. Setup initialises the manager on Robolectric's application, which
 * creates the core singleton, then builds the interceptor on feature flags read from that manager.
 * Each call runs through a real OkHttp client whose last interceptor answers or throws without
 * touching the network. The tests count events before and after a call, so events already in the
 * core's list don't affect the checks.
 */
package app.network.interceptor

import android.app.Application
import app.bravemex.BraveMexManager
import app.network3.RemoteFeatureFlags
import com.bravemex.core.BraveMexCore
import messages.NetworkRequest
import messages.NetworkResponse
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BraveMexInterceptorTest {
    private lateinit var core: BraveMexCore
    private lateinit var interceptor: BraveMexInterceptor

    @Before
    fun startRecorder() {
        val app = RuntimeEnvironment.getApplication()
        val manager = BraveMexManager(app.getSharedPreferences("mmh_braveMex_shared_prefs", 0))
        manager.initialize(app, app)
        // The non-null assertion depends on the initialize call above having created the core
        // instance, so this line must come after it.
        core = BraveMexCore.maybeGetInstance()!!
        interceptor = BraveMexInterceptor(RemoteFeatureFlags(manager))
    }

    /**
     * The recording interceptor is added first, so it wraps the server interceptor and sees its
     * response or exception. The server lambda never calls proceed, so no socket is opened.
     */
    private fun call(server: Interceptor): Response =
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(server).build()
            .newCall(
                Request.Builder().url("https://api.example/api/v1/readings")
                    .header("Authorization", "Bearer secret").header("Accept", "application/json").build()
            ).execute()

    /**
     * Event order is kept by map and filterIsInstance, so last() on the result is the most
     * recently recorded event of that type.
     */
    private inline fun <reified T> recorded(): List<T> = core.events.map { it.value }.filterIsInstance<T>()

    @Test
    fun recordsRequestAndResponseWithoutAuthorization() {
        val requestsBefore = recorded<NetworkRequest>().size
        call { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("[]".toResponseBody()).build()
        }.close()

        // The keys are looked up in lower case even though the request set "Accept", so the
        // recorder is expected to store header names lowercased.
        val headers = NetworkRequest.getMutableHeadersMap(recorded<NetworkRequest>().last())
        assertEquals(requestsBefore + 1, recorded<NetworkRequest>().size)
        assertEquals("application/json", headers["accept"])
        assertFalse(headers.containsKey("authorization"))
        assertFalse(NetworkResponse.getMutableHeadersMap(recorded<NetworkResponse>().last()).containsKey("authorization"))
    }

    @Test
    fun failedCallIsRecordedAndRethrown() {
        val responsesBefore = recorded<NetworkResponse>().size
        // execute() throws the server lambda's IOException through the recording interceptor, and
        // runCatching turns it into a value to assert on.
        val thrown = runCatching { call { throw IOException("offline") } }.exceptionOrNull()

        assertTrue(thrown is IOException)
        assertEquals(responsesBefore + 1, recorded<NetworkResponse>().size)
    }
}
