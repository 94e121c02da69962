package auth2

import android.content.Intent
import android.util.Base64
import app.network.OAuthApi
import app.network3.AuthTokenProvider
import auth.OAuthScopeStore
import backend.Backend
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.RedirectUriReceiverActivity
import oauth.TokenResponseHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import signin.standin.AppAuthOnThisMachine
import signin.standin.SignInPageActivity

/** The login's OAuth 2 / PKCE flow through AppAuth, the sign-in page stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = android.app.Application::class,
    shadows = [AppAuthOnThisMachine::class],
    instrumentedPackages = ["net.openid.appauth.connectivity"],
)
class OAuthFlowTest {
    private val backend = Backend()
    private val url = backend.start()
    private val app = RuntimeEnvironment.getApplication().also { AppAuthOnThisMachine.signApp(it) }
    private val prefs = app.getSharedPreferences("oauth-flow", 0)
    private val clientId = object : IdTokenProvider {
        override suspend fun fetchIdToken() = "mmh-android"
    }
    private val stateManager = AuthStateManager(
        prefs, Json { ignoreUnknownKeys = true },
        Retrofit.Builder().baseUrl(url).build().create(OAuthApi::class.java), clientId, OAuthScopeStore(prefs),
    )

    /** As FragmentInjectorImpl builds it for the login screen. */
    private val flow = OAuthFlow(app, stateManager, clientId, OAuthScopeStore(prefs))

    @After
    fun stop() = backend.stop()

    private fun authorizationIntent() =
        runBlocking { flow.getAuthorizationIntent(url + "oauth/authorize", url + "api/v1/oauth/token") }

    @Test
    fun theRequestAsksTheBrowserForACodeWithAnS256ChallengeOfItsVerifier() {
        prefs.edit().putString("latestFetchedOauthScopes", "readings:retrieve users:update").commit()
        val intent = authorizationIntent()
        val request = AuthorizationRequest.jsonDeserialize(intent.getStringExtra("authRequest")!!)

        assertEquals(url + "oauth/authorize", request.configuration.authorizationEndpoint.toString())
        assertEquals(url + "api/v1/oauth/token", request.configuration.tokenEndpoint.toString())
        assertEquals("mmh-android", request.clientId)
        assertEquals("com.brarovan.mmh://oauth", request.redirectUri.toString())
        assertEquals(setOf("readings:retrieve", "users:update"), request.scopeSet)
        assertEquals("login", request.prompt)
        assertEquals(86, request.codeVerifier!!.length)
        val digest = MessageDigest.getInstance("SHA-256").digest(request.codeVerifier!!.toByteArray())
        assertEquals(Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), request.codeVerifierChallenge)
        assertEquals("S256", request.codeVerifierChallengeMethod)
        assertEquals(22, request.state!!.length)
        // The browser is the one installed (the stand-in page), opened on the request.
        val browserIntent = intent.getParcelableExtra<Intent>("authIntent")!!
        assertEquals(app.packageName, browserIntent.`package`)
        assertEquals(request.toUri(), browserIntent.data)
    }

    /** J05 below the login screen: its onActivityResult steps, on AppAuth's result of the sign-in. */
    @Test
    fun aSignInThroughAppAuthIsExchangedForTokensThatAreStored() {
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authorizationIntent())
            .create().start().resume()
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, shadowOf(management.get()).nextStartedActivity).create()
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, shadowOf(page.get()).nextStartedActivity).create()
        management.newIntent(shadowOf(receiver.get()).nextStartedActivity).resume()
        val result = shadowOf(management.get())
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)

        val response = AuthorizationResponse.fromIntent(result.resultIntent)!!
        val authState = AuthState(response, null)
        flow.authStateStorage.setAuthState(authState)
        flow.authState = authState
        var loggedIn = false
        flow.authorizationService.performTokenRequest(response.createTokenExchangeRequest(), TokenResponseHandler(flow) { loggedIn = true })
        val deadline = System.currentTimeMillis() + 10_000
        while (!loggedIn && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertTrue(loggedIn)
        val stored = stateManager.getAuthState()!!
        assertTrue(stored.isAuthorized)
        assertTrue(stored.refreshToken in backend.state.refreshTokens)
        assertTrue(backend.state.isAuthorized(stored.accessToken))
        assertFalse(AuthTokenProvider(stateManager).needsRefresh())
    }
}
