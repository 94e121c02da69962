package app.network

import com.brarovan.mmh.network.common.TokenRequest
import com.brarovan.mmh.network.common.TokenResponse

/**
 * The stored OAuth tokens, as AuthInterceptor sends them and OAuthRepository refreshes them.
 */
interface TokenProvider {
    fun buildRefreshRequest(): TokenRequest?

    fun getRefreshToken(): String

    fun saveTokenResponse(response: TokenResponse)

    fun needsRefresh(): Boolean

    fun getAccessToken(): String
}
