package app.repository

import android.content.SharedPreferences
import chat.ChatTokenMapper
import app.chat.api.ChatTokenApi
import com.brarovan.mmh.domain.model.ChatUserCredentials
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Acts as an abstraction layer between the network call [ChatTokenApi] and retrieving the user's credentials from local
 * storage
 *
 * @property chatApi the network call for fetching the user's credentials
 * @property sharedPreferences for accessing local storage
 */
class StreamChatRepository constructor(
    private val chatApi: ChatTokenApi,
    private val chatTokenMapper: ChatTokenMapper,
    val sharedPreferences: SharedPreferences
) {

    /**
     * Retrieves the user's credentials from local storage if it exists else retrieves the values from the network
     *
     * @return the user's credentials obtained from either local storage, or the network
     */
    suspend fun getUserCredentials(): ChatUserCredentials {
        var userCredentials: ChatUserCredentials? = null

        // Stored credentials take priority, so the network is called only when nothing is stored
        // or the stored value cannot be decoded.
        sharedPreferences.getString(STORED_CHAT_USER_CREDENTIALS_KEY, null)?.let { credentialsString ->
            try {
                // A decode failure is swallowed and leaves userCredentials null, which falls
                // through to a network fetch.
                userCredentials = Json.decodeFromString(credentialsString)
            } catch (e: Exception) {
            }
        }

        /**
         * if there was an exception retrieving the values from local storage or if the values do not exist
         * in local storage in the first place, we fetch them from the network
         */
        return userCredentials ?: chatApi.fetchChatToken().let { chatTokenApiResponse ->
            ChatUserCredentials(
                chatTokenApiResponse.userId,
                chatTokenApiResponse.name,
                chatTokenApiResponse.firstName,
                chatTokenApiResponse.lastName,
                chatTokenApiResponse.token
            )
        }.also { tokenResponse ->
            /**
             * Save values to local storage
             */
            runCatching {
                // Saving the fetched credentials overwrites any unreadable entry. runCatching
                // means a failed save still returns them.
                sharedPreferences.edit().run {
                    putString(STORED_CHAT_USER_CREDENTIALS_KEY, Json.encodeToString(tokenResponse))
                    apply()
                }
            }
        }
    }

    companion object {
        /**
         * Changing this key leaves earlier stored credentials unread and forces one network fetch.
         */
        const val STORED_CHAT_USER_CREDENTIALS_KEY = "storedChatUserCredentials"
    }
}
