package app.network.auth

import app.network.OAuthApi
import app.network.ScopesAcquirer
import app.network.TokenProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * OkHttp calls this on a 401 answer. It refreshes the token once with the stored refresh token and
 * the requested scopes, saves the new token and repeats the request with it. Without a refresh
 * token, or when the refresh fails, it gives up and the 401 reaches the caller.
 */
class OAuthRepository(
    private val oAuthApi: OAuthApi,
    private val tokenProvider: TokenProvider,
    private val authorizer: Authorizer,
    private val scopesAcquirer: ScopesAcquirer,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val refreshRequest = tokenProvider.buildRefreshRequest() ?: return null
        val tokenResponse = runCatching {
            runBlocking {
                oAuthApi.refreshToken(
                    "refresh_token",
                    tokenProvider.getRefreshToken(),
                    refreshRequest.clientId,
                    scopesAcquirer.getScopeString(),
                )
            }
        }.getOrNull() ?: return null
        val expiresAt = tokenResponse.expiresIn?.let { System.currentTimeMillis() + it * 1000 }
        tokenProvider.saveTokenResponse(tokenResponse.copy(request = refreshRequest, expiresAt = expiresAt))
        return authorizer.rewrite(tokenProvider.getAccessToken(), response.request)
    }
}
