package app.network.interceptor

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.network.OAuthApi
import app.network.auth.Authorizer
import app.network.auth.OAuthRepository
import app.network.di.ConverterFactoryProvider
import app.network3.AuthTokenProvider
import auth.OAuthScopeStore
import auth2.AuthStateManager
import auth2.IdTokenProvider
import backend.Backend
import java.io.File
import kotlinx.serialization.json.Json
import network.di.NetworkModule
import network.di.RetrofitBuilderFactory
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The authenticated client (AuthInterceptor + OAuthRepository as authenticator) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthInterceptorTest {
    private val backend = Backend(
        File.createTempFile("backend", ".json").apply { writeText("""{"refresh_tokens":["r1"],"user":{"first_name":"Ann"}}""") }.path
    )
    private val url = backend.start()
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("auth-test", 0)

    @After
    fun stop() = backend.stop()

    private val module = NetworkModule()

    /** The token Retrofit: branch 24 (base URL + "/") on the client of branch 25. */
    private val oAuthApi = RetrofitBuilderFactory.createRetrofitBuilder(module, ConverterFactoryProvider.create(module))
        .client(OkHttpClient.Builder().addInterceptor(SyncHeadersInterceptor()).build())
        .baseUrl("$url/").build().create(OAuthApi::class.java)

    private val stateManager = AuthStateManager(
        prefs, Json { ignoreUnknownKeys = true }, oAuthApi,
        object : IdTokenProvider {
            override suspend fun fetchIdToken() = "mmh-android"
        },
        OAuthScopeStore(prefs),
    )

    private fun storeExpiredSession(refreshToken: String) {
        val config = AuthorizationServiceConfiguration(Uri.parse(url + "oauth/authorize"), Uri.parse(url + "api/v1/oauth/token"))
        val authRequest = AuthorizationRequest.Builder(config, "mmh-android", "code", Uri.parse("com.brarovan.mmh://oauth")).build()
        val authResponse = AuthorizationResponse.Builder(authRequest).setAuthorizationCode("code").build()
        val authState = AuthState(authResponse, null)
        authState.update(
            TokenResponse.Builder(authResponse.createTokenExchangeRequest())
                .setAccessToken("expired").setRefreshToken(refreshToken).setAccessTokenExpirationTime(0L).build(),
            null
        )
        stateManager.setAuthState(authState)
    }

    /** The authenticated client as AppComponent wires it (branches 11, 22, 27, 31, 32). */
    private fun getUser() = AuthTokenProvider(stateManager).let { tokenProvider ->
        OkHttpClient.Builder()
            .authenticator(OAuthRepository(oAuthApi, tokenProvider, Authorizer(), OAuthScopeStore(prefs)))
            .addInterceptor(AuthInterceptor(Authorizer(), tokenProvider))
            .build()
            .newCall(Request.Builder().url(url + "api/v1/users").build()).execute()
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestRepeatedWithTheNewOne() {
        storeExpiredSession("r1")

        val response = getUser()

        assertEquals(200, response.code)
        assertEquals("""{"first_name":"Ann"}""", response.body!!.string())
        assertEquals(401, response.priorResponse!!.code)
        val newToken = stateManager.getAuthState()!!.accessToken!!
        assertNotEquals("expired", newToken)
        assertEquals("Bearer $newToken", response.request.header("Authorization"))
        assertTrue(prefs.getLong("token_received_at", 0L) > 0L)
    }

    @Test
    fun refreshTokenTheServerRefusesLetsThe401ThroughAndKeepsTheSession() {
        storeExpiredSession("unknown")

        val response = getUser()

        assertEquals(401, response.code)
        assertEquals("unknown", stateManager.getAuthState()!!.refreshToken)
        assertEquals(0L, prefs.getLong("token_received_at", 0L))
    }
}
