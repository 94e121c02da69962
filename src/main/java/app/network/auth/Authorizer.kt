package app.network.auth

import okhttp3.Request

/**
 * Puts the access token on a request as a bearer token, replacing any earlier one.
 */
class Authorizer {
    fun rewrite(accessToken: String, request: Request): Request =
        request.newBuilder().header("Authorization", "Bearer $accessToken").build()
}
