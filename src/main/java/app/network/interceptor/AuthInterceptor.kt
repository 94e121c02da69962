/*
 * Adds authorization to every outgoing request. The access token is fetched on each call and
 * passed with the original request to the rewriter, and the rewritten request is sent in its
 * place.
 */
package app.network.interceptor

import app.network.auth.Authorizer as RequestRewriter
import app.network.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(
    private val rewriter: RequestRewriter, private val tokenProvider: TokenProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = this.tokenProvider.getAccessToken()
        val rewrite = rewriter.rewrite(
            accessToken, chain.request()
        )
        return chain.proceed(
            rewrite
        )
    }
}
