/*
 * Builds a real AuthStateManager over Robolectric shared preferences, with a Retrofit OAuthApi on
 * a localhost base, a fixed id token and a scope store on the same preferences. Each test first
 * writes an AppAuth AuthState through store or setAuthState, then asks the provider whether a
 * refresh is due and what access token it hands out. When a refresh is due, getAccessToken returns
 * a fixed placeholder message instead of the stored token. Because the scope store reads the same
 * preferences, writing the requested-scope key directly changes what counts as missing scopes.
 */
package app.network3

import android.net.Uri
import app.network.OAuthApi
import auth.OAuthScopeStore
import auth2.AuthStateManager
import auth2.IdTokenProvider
import kotlinx.serialization.json.Json
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** When the stored token counts as due for a refresh (needsRefresh) and what AuthInterceptor then sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthTokenProviderTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("token-rules", 0)
    private val stateManager = AuthStateManager(
        prefs, Json { ignoreUnknownKeys = true },
        Retrofit.Builder().baseUrl("http://localhost/").build().create(OAuthApi::class.java),
        object : IdTokenProvider {
            override suspend fun fetchIdToken() = "mmh-android"
        },
        OAuthScopeStore(prefs),
    )
    private val provider = AuthTokenProvider(stateManager)

    /**
     * A fixed authorization response built once. Every stored state starts from it, and its token
     * exchange request is what each token response is built on.
     */
    private val authResponse = AuthorizationServiceConfiguration(Uri.parse("https://auth/authorize"), Uri.parse("https://auth/token"))
        .let { AuthorizationRequest.Builder(it, "mmh-android", "code", Uri.parse("com.brarovan.mmh://oauth")).build() }
        .let { AuthorizationResponse.Builder(it).setAuthorizationCode("code").build() }

    /**
     * expiresAt is an absolute time in epoch milliseconds, and a null scope leaves the token
     * response without any scope at all.
     */
    private fun store(accessToken: String?, expiresAt: Long?, scope: String? = null) {
        val state = AuthState(authResponse, null)
        state.update(
            TokenResponse.Builder(authResponse.createTokenExchangeRequest())
                .setAccessToken(accessToken).setAccessTokenExpirationTime(expiresAt).setScope(scope).build(),
            null,
        )
        // Replaces whatever state the previous step stored, so each step in a test sees only the
        // newest token.
        stateManager.setAuthState(state)
    }

    @Test
    fun aTokenExpiringWithinAMinuteIsRefreshedFirst() {
        // 30 seconds left is inside the one-minute margin, so the provider asks for a refresh and
        // hands out the placeholder instead of t1.
        store("t1", System.currentTimeMillis() + 30_000L)
        assertTrue(provider.needsRefresh())
        assertEquals("missing scopes, failing a request to trigger token refresh", provider.getAccessToken())

        // 120 seconds left is outside the margin, so the real token comes back.
        store("t2", System.currentTimeMillis() + 120_000L)
        assertFalse(provider.needsRefresh())
        assertEquals("t2", provider.getAccessToken())
    }

    @Test
    fun withoutAnExpiryAMissingTokenOrAnAuthorizationErrorNeedsARefresh() {
        // No access token at all counts as needing a refresh.
        store(null, null)
        assertTrue(provider.needsRefresh())

        // A token with no expiry time is treated as still valid.
        store("t1", null)
        assertFalse(provider.needsRefresh())

        // A state that carries only an authorization error needs a refresh even though no expiry
        // is involved.
        stateManager.setAuthState(AuthState(null, AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED))
        assertTrue(provider.needsRefresh())
        assertEquals("missing scopes, failing a request to trigger token refresh", provider.getAccessToken())
    }

    @Test
    fun grantedScopesOtherThanTheRequestedOnesNeedARefreshInAnyOrder() {
        // commit() writes synchronously, so the scope store reads the requested scopes before the
        // next line runs.
        prefs.edit().putString("latestFetchedOauthScopes", "readings:retrieve users:update").commit()

        // The same two scopes in the opposite order count as a match, so the comparison ignores
        // order.
        store("t1", System.currentTimeMillis() + 120_000L, "users:update readings:retrieve")
        assertFalse(provider.needsRefresh())

        // users:update was requested but not granted, so a refresh is due.
        store("t1", System.currentTimeMillis() + 120_000L, "readings:retrieve")
        assertTrue(provider.needsRefresh())

        // A token response without a scope never counts as missing scopes.
        store("t1", System.currentTimeMillis() + 120_000L)
        assertFalse(provider.needsRefresh())
    }
}
