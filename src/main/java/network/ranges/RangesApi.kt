/*
 * Retrofit declaration of a single suspend GET that returns range entries, where each argument
 * becomes a query parameter and Retrofit leaves out any parameter passed as null.
 */
package network.ranges

import com.brarovan.mmh.network.ranges.model.RangesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface RangesApi {

    @GET("/api/v1/ranges")
    suspend fun fetchRanges(
        @Query("ehr_practice_id") practiceId: String?,
        @Query("reading_unit") readingUnit: String?,
        @Query("language") language: String,
        @Query("range_type") rangeType: String?,
        @Query("reading_type") readingType: String?
    ): List<RangesResponse>

}
