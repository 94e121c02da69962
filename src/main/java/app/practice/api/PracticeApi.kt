/*
 * Retrofit service fetching practices with a suspending GET; Retrofit omits each null query
 * parameter and repeats ehr_practice_id once per list element.
 */
package app.practice.api

import com.brarovan.mmh.network.practices.model.Practice
import retrofit2.http.GET
import retrofit2.http.Query

interface PracticeApi {

    @GET("/api/v1/ehr/practices")
    suspend fun fetchPractices(
        @Query("ehr_practice_id") practiceId: List<String>?,
        @Query("ehr_practice_name") practiceName: String?,
        @Query("ehr_practice_canonical_name") practiceCanonicalName: String?,
    ): List<Practice>
}
