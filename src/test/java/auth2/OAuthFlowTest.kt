/*
 * Runs the login's OAuthFlow under Robolectric against a local Backend and decodes the AppAuth
 * authorization request that it packs into the returned intent. The state manager and the flow
 * read the same SharedPreferences through their OAuthScopeStore instances, so scopes written there
 * before the call end up in the request. The shared IdTokenProvider supplies the client id.
 */
package auth2

import android.content.Intent
import android.util.Base64
import app.network.OAuthApi
import auth.OAuthScopeStore
import backend.Backend
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.openid.appauth.AuthorizationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import signin.standin.AppAuthOnThisMachine

/** The authorization request that the login hands AppAuth: the endpoints, client, scopes and PKCE challenge. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = android.app.Application::class,
    shadows = [AppAuthOnThisMachine::class],
    instrumentedPackages = ["net.openid.appauth.connectivity"],
)
class OAuthFlowTest {
    private val backend = Backend()
    private val url = backend.start()
    /**
     * Passes the application to AppAuthOnThisMachine.signApp as soon as it is fetched, before the
     * fields below use it.
     */
    private val app = RuntimeEnvironment.getApplication().also { AppAuthOnThisMachine.signApp(it) }
    private val prefs = app.getSharedPreferences("oauth-flow", 0)
    /**
     * The value this returns is what the request must carry as its client id.
     */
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
        // commit writes synchronously, so the scopes are stored before the flow runs; the
        // space-separated string becomes the two-element scopeSet checked below.
        prefs.edit().putString("latestFetchedOauthScopes", "readings:retrieve users:update").commit()
        val intent = authorizationIntent()
        val request = AuthorizationRequest.jsonDeserialize(intent.getStringExtra("authRequest")!!)

        assertEquals(url + "oauth/authorize", request.configuration.authorizationEndpoint.toString())
        assertEquals(url + "api/v1/oauth/token", request.configuration.tokenEndpoint.toString())
        assertEquals("mmh-android", request.clientId)
        assertEquals("com.brarovan.mmh://oauth", request.redirectUri.toString())
        assertEquals(setOf("readings:retrieve", "users:update"), request.scopeSet)
        assertEquals("login", request.prompt)
        // 86 is the unpadded Base64 length of 64 bytes: 64 × 4 / 3, rounded up.
        assertEquals(86, request.codeVerifier!!.length)
        val digest = MessageDigest.getInstance("SHA-256").digest(request.codeVerifier!!.toByteArray())
        // For S256 the challenge must equal the SHA-256 of the verifier's bytes, in URL-safe
        // Base64 with no padding or line breaks.
        assertEquals(Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), request.codeVerifierChallenge)
        assertEquals("S256", request.codeVerifierChallengeMethod)
        // 22 is the unpadded Base64 length of 16 bytes.
        assertEquals(22, request.state!!.length)
        // The browser is the one installed (the stand-in page), opened on the request.
        val browserIntent = intent.getParcelableExtra<Intent>("authIntent")!!
        assertEquals(app.packageName, browserIntent.`package`)
        assertEquals(request.toUri(), browserIntent.data)
    }
}
