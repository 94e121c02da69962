/*
 * Retrofit interface for the readings endpoints as suspend calls: fetching readings by date or by
 * update window, creating, patching, deleting, listing destroyed IDs and fetching aggregated
 * stats. Retrofit turns each repeated query name or list element into its own query pair, and
 * drops a query whose value is null.
 */
package app.network.readings

import com.brarovan.mmh.network.readings.model.CreateReadingsResponse
import com.brarovan.mmh.network.readings.model.DeleteReadingResponse
import com.brarovan.mmh.network.readings.model.DeletedReadingsIdsResponse
import com.brarovan.mmh.network.readings.model.PatchReadings
import com.brarovan.mmh.network.readings.model.Reading
import com.brarovan.mmh.network.readings.model.UpdateReading
import com.brarovan.mmh.network.readings.model.chart.StatsResponse
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReadingsApi {
    /**
     * The three single reading_type arguments each add their own reading_type pair, so one request
     * asks for all three types.
     */
    @GET("/api/v1/readings")
    suspend fun getReadingsFromDate(
        @Query("from_date") from: String,
        @Query("reading_type") readingTypeKetone: String,
        @Query("reading_type") readingTypeGlucose: String,
        @Query("reading_type") glucoseKetoneIndex: String,
        @Query("reading_sample_type") readingSampleTypes: List<String>,
        @Query("deleted") deleted: Boolean?,
        @Query("precision") precision: String
    ): List<Reading>

    /**
     * Filters on the updated_at_from and updated_at_to bounds instead of from_date, with the same
     * type and sample filters.
     */
    @GET("/api/v1/readings")
    suspend fun getReadingsUpdatedSince(
        @Query("updated_at_from") from: String,
        @Query("updated_at_to") to: String,
        @Query("reading_type") readingTypeKetone: String,
        @Query("reading_type") readingTypeGlucose: String,
        @Query("reading_type") glucoseKetoneIndex: String,
        @Query("reading_sample_type") readingSampleTypes: List<String>,
        @Query("deleted") deleted: Boolean?,
        @Query("precision") precision: String,
    ): List<Reading>

    @POST("/api/v1/readings")
    suspend fun createReadings(
        @Body readings: List<Reading>, @Query("precision") precision: String
    ): CreateReadingsResponse

    /**
     * Returns Unit, so any response body is discarded; a non-2xx status still throws.
     */
    @PATCH("/api/v1/readings")
    suspend fun patchReadings(@Body patchReadings: PatchReadings)

    @PATCH("/api/v1/readings/{reading_id}")
    suspend fun updateReading(@Path("reading_id") id: String, @Body updateReading: UpdateReading)

    /**
     * Same endpoint as updateReading, but the body is a raw JSON object, so only the keys it holds
     * are sent.
     */
    @PATCH("/api/v1/readings/{reading_id}")
    suspend fun updateReadingFromJson(@Path("reading_id") id: String, @Body updateReadingJson: JsonObject)

    /**
     * The destroy flag is not nullable, so the query is always sent, as true or false.
     */
    @DELETE("/api/v1/readings/{reading_id}")
    suspend fun deleteReading(@Path("reading_id") id: String, @Query("destroy") destroy: Boolean): DeleteReadingResponse

    @GET("/api/v1/readings/destroyed")
    suspend fun getDestroyedReadingIds(@Query("datetime_from") from: String, @Query("datetime_to") to: String): DeletedReadingsIdsResponse

    /**
     * Each list element becomes its own reading_type, tags or reading_sample_type pair; an empty
     * list adds none.
     */
    @GET("/api/v1/readings/stats")
    suspend fun getReadingsStats(
        @Query("reading_type") readingTypes: List<String>,
        @Query("reading_timestamp_from") readingTimestampFrom: String,
        @Query("reading_timestamp_to") readingTimestampTo: String,
        @Query("aggregation_calendar_interval") aggregationInterval: String,
        @Query("tags") tags: List<String>,
        @Query("reading_sample_type") sampleTypes: List<String>
    ): List<StatsResponse>

    companion object
}
