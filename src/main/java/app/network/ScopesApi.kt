package app.network

import com.brarovan.mmh.network.common.ScopesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ScopesApi {
    /**
     * The scopes that the OAuth client of the region may ask for.
     */
    @GET("/api/v1/oauth/scopes")
    suspend fun fetchScopes(@Query("client_id") clientId: String): ScopesResponse
}
