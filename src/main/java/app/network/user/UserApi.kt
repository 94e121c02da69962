/*
 * Retrofit suspend declarations for the user resource and email confirmation. Only the PATCH call
 * returns the raw Response, so its caller reads the status code, while the other calls throw on an
 * unsuccessful response.
 */
package app.network.user

import com.brarovan.mmh.network.user.model.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Server API calls
 */
interface UserApi {
    //region User
    @GET("/api/v1/users")
    suspend fun getUser(): User

    @PATCH("/api/v1/users")
    suspend fun createUser(@Body user: User): Response<Unit>

    @GET("/confirm-email/{token}")
    suspend fun confirmEmail(@Path("token") token: String)

    @GET("/shopify/confirm-email/{token}")
    suspend fun confirmShopifyEmail(@Path("token") token: String)
    //endregion
}
