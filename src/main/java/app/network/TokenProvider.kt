package app.network

import com.brarovan.mmh.network.common.TokenRequest
import com.brarovan.mmh.network.common.TokenResponse

/**
 * The stored OAuth tokens, as AuthInterceptor sends them and OAuthRepository refreshes them.
 */
interface TokenProvider {
    fun buildRefreshRequest(): TokenRequest?

    fun getAccessToken(): String

    fun saveTokenResponse(response: TokenResponse)

    fun needsRefresh(): Boolean

    fun getAuthStatusMessage(): String
}
