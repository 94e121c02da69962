/*
 * Runs the app's authenticated OkHttp client against a backend set up from a StateFile whose only
 * refresh token is r1, while the stored session is expired and holds refresh token "unknown". The
 * refresh is refused, so the call returns the server's 401 and the stored session is left as it
 * was.
 */
package app.network.interceptor

import app.di.AppComponent
import app.fragment.hilt.RegionProvider
import backend.StateFile
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHost

/** The app's authenticated client (AuthInterceptor + OAuthRepository as authenticator) when the refresh fails. */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    @get:Rule
    val host = AppHost(StateFile(refreshTokens = listOf("r1")))

    @Test
    fun refreshTokenTheServerRefusesLetsThe401ThroughAndKeepsTheSession() {
        host.storeExpiredSession("unknown")
        // The base URL comes from a system property, and the API path is appended to it directly.
        val url = System.getProperty(RegionProvider.REGION_URL_SETTING)

        val response = host.component.plainOkHttpProvider.get().newCall(Request.Builder().url(url + "api/v1/users").build()).execute()

        assertEquals(401, response.code)
        val stateManager = AppComponent.newSyncWorker(host.component)
        assertEquals("unknown", stateManager.getAuthState()!!.refreshToken)
        // token_received_at still reads 0, so no new token was stored.
        assertEquals(0L, stateManager.preferences.getLong("token_received_at", 0L))
    }
}
