/*
 * Connects a stored AppAuth AuthState to the network layer's TokenProvider contract, converting
 * between AppAuth request and response types and the common token types. Every method reads the
 * state fresh from authStateStore. saveTokenResponse writes the updated state back and records
 * when the token arrived. getAccessToken calls needsRefresh first, which treats an access token
 * expiring within a minute, or a scope mismatch, as needing refresh.
 */
package app.network3

import app.network.TokenProvider
import auth2.AuthStateManager
import com.brarovan.mmh.network.common.TokenConfiguration
import com.brarovan.mmh.network.common.TokenRequest
import com.brarovan.mmh.network.common.TokenResponse
import kotlinx.serialization.encodeToString

class AuthTokenProvider(
    val authStateStore: AuthStateManager
) : TokenProvider {
    override fun buildRefreshRequest(): TokenRequest? {
        val authState = authStateStore.getAuthState()
        // Returns null unless both a refresh token and an earlier authorization response exist.
        // The !! below throw NullPointerException if the AppAuth request has no client id, grant
        // type or additional parameters.
        return if (authState?.refreshToken != null && authState.lastAuthorizationResponse != null) {
            val emptyCollection = emptyMap<String, String>()
            val tokenRequest = authState.createTokenRefreshRequest(emptyCollection)

            // The endpoint URIs are turned into strings for the common configuration type.
            val configuration = TokenConfiguration(
                tokenRequest.configuration.authorizationEndpoint.toString(),
                tokenRequest.configuration.tokenEndpoint.toString()
            )

            TokenRequest(
                configuration,
                tokenRequest.clientId!!,
                tokenRequest.nonce,
                tokenRequest.grantType!!,
                "${tokenRequest.redirectUri}",
                tokenRequest.scope,
                tokenRequest.codeVerifier,
                tokenRequest.additionalParameters!!
            )
        } else null
    }

    override fun getRefreshToken(): String {
        // An empty string stands for either no stored state or no refresh token.
        return authStateStore.getAuthState()?.refreshToken ?: ""
    }

    override fun saveTokenResponse(response: TokenResponse) {
        val jsonString = authStateStore.jsonFormat.encodeToString(response)
        // The response is round-tripped through JSON so that AppAuth parses it into its own type,
        // which needs both types to use matching field names.
        val tokenResponse = net.openid.appauth.TokenResponse.jsonDeserialize(jsonString)
        val authState = authStateStore.getAuthState()

        // With no stored state, update is skipped and null is passed to setAuthState.
        authState?.update(tokenResponse, null)
        authStateStore.setAuthState(authState)

        val tokenReceivedDate = System.currentTimeMillis()
        // The receipt time is stored even when there was no state to update.
        authStateStore.preferences.edit().putLong("token_received_at", tokenReceivedDate).apply()
    }

    override fun needsRefresh(): Boolean {
        val authState = authStateStore.getAuthState()

        authState?.let {
            val now = System.currentTimeMillis()
            val expiringSoon = 60_000L

            // Example: with now at 1,000,000 ms and the expiry at 1,050,000, 1,050,000 <=
            // 1,060,000, so the token counts as expired. Without an expiry time, a pending
            // authorization error or a missing access token counts as expired.
            val expired = when (authState.accessTokenExpirationTime) {
                null -> when {
                    authState.authorizationException == null -> {
                        (authState.lastTokenResponse?.accessToken
                            ?: authState.lastAuthorizationResponse?.accessToken) == null
                    }
                    else -> true
                }
                else -> authState.accessTokenExpirationTime!! <= (now + expiringSoon)
            }

            if (expired) return true
        }

        // Only a non-empty stored scope is compared. Sorting ignores order, so a stored "b a"
        // matches requested [a, b] and gives false.
        val missingScopes = (authStateStore.getAuthState()?.scope ?: "").isNotEmpty() &&
                (authStateStore.getAuthState()?.scope ?: "")
                    .split(" ")
                    .sorted() !=
                authStateStore.requestedScopes.getScopeList().sorted()
        return missingScopes
    }

    override fun getAccessToken(): String {
        return when {
            // While a refresh is needed, a fixed placeholder text is returned instead of a token,
            // as the text itself states.
            needsRefresh() -> "missing scopes, failing a request to trigger token refresh"
            else -> {
                val authState = authStateStore.getAuthState()
                // No access token is reported while an authorization error is pending
                val accessToken = if (authState != null && authState.authorizationException == null) {
                    authState.lastTokenResponse?.accessToken
                        ?: authState.lastAuthorizationResponse?.accessToken
                } else null
                accessToken ?: ""
            }
        }
    }
}
