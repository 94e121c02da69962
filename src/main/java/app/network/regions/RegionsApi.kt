/*
 * Retrofit call that fetches the server's list of regions.
 */
package app.network.regions

import com.brarovan.mmh.network.readings.model.RegionModel
import retrofit2.http.GET

interface RegionsApi {
    @GET("/api/v1/regions")
    suspend fun fetchRegions(): List<RegionModel>
}
