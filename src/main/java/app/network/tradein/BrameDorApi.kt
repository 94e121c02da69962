/*
 * A Retrofit interface for a GET request to a full URL given per call, with the serial sent as the
 * serial_number query parameter.
 */
package app.network.tradein

import com.brarovan.mmh.network.tradein.model.BrameDorApiResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface BrameDorApi {
    @GET
    suspend fun requestBrameDor(
        @Url url: String,
        @Query("serial_number") serial: String
    ): BrameDorApiResponse
}
