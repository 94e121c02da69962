/*
 * Declares the Retrofit calls of the OAuth token endpoints. A refresh posts form fields to a fixed
 * path, and a revoke posts to a URL given on each call.
 */
package app.network

import com.brarovan.mmh.network.common.TokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface OAuthApi {
    /**
     * The token endpoint of the region's auth service (UrlAcquirer.obtainTokenUrl).
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth/token")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
    ): TokenResponse

    /**
     * Retrofit resolves the url argument against the base URL, and the answer's body is not read.
     */
    @FormUrlEncoded
    @POST
    suspend fun revokeToken(
        @Url url: String,
        @Field("token") token: String,
        @Field("client_id") clientId: String,
    )
}
