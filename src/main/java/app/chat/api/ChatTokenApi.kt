/*
 * Retrofit service that POSTs for a chat token, suspending until parsed.
 */
package app.chat.api

import com.brarovan.mmh.network.chat.model.ChatTokenApiResponse
import retrofit2.http.POST

interface ChatTokenApi {
    @POST("/api/v1/chat/token")
    suspend fun fetchChatToken(): ChatTokenApiResponse
}
