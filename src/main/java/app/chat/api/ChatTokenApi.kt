package app.chat.api

import com.brarovan.mmh.network.chat.model.ChatTokenApiResponse
import fy.o_2

/**
 * Suspending call, so callers must run it from a coroutine or another suspend function.
 */
interface ChatTokenApi {
    @o_2("/api/v1/chat/token")
    suspend fun fetchChatToken(): ChatTokenApiResponse
}
