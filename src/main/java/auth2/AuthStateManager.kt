package auth2

import android.content.SharedPreferences
import app.network.OAuthApi
import app.network.ScopesAcquirer
import kotlinx.serialization.json.Json
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Keeps the AppAuth AuthState as JSON in the (encrypted) preferences.
 */
class AuthStateManager(
    val preferences: SharedPreferences,
    val jsonFormat: Json,
    private val oAuthApi: OAuthApi,
    private val idTokenProvider: IdTokenProvider,
    val requestedScopes: ScopesAcquirer,
) {
    val current: AuthState?
        get() = getAuthState()

    fun getAuthState(): AuthState? =
        preferences.getString(KEY_AUTH_STATE, null)?.let { AuthState.jsonDeserialize(it) }

    fun setAuthState(authState: AuthState?) {
        preferences.edit().putString(KEY_AUTH_STATE, authState?.jsonSerializeString()).apply()
    }

    /**
     * Drops the tokens; with a configuration given, the state keeps only that.
     */
    fun clear(configuration: AuthorizationServiceConfiguration?) {
        setAuthState(configuration?.let { AuthState(it) })
    }

    /**
     * Revokes the refresh token (or, without one, the access token) at the given revoke URL.
     */
    suspend fun revokeToken(url: String) {
        val authState = getAuthState() ?: return
        val token = authState.refreshToken ?: authState.accessToken ?: return
        oAuthApi.revokeToken(url, token, idTokenProvider.fetchIdToken())
    }

    companion object {
        const val KEY_AUTH_STATE = "auth_state"
    }
}
