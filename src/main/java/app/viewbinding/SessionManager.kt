/*
 * Ends a user session. clearSession wipes the auth state, user details, saved chat credentials and
 * any live chat connection, while logout first revokes the token at a fetched URL and then does
 * the same. With clearLocalData set, logout also clears the readings, updates the reading batch
 * through the device DAO and resets the ratio type to GKI.
 */
package app.viewbinding

import android.content.SharedPreferences
import androidx.core.content.edit
import app.chat2.ChatDisconnectErrorListener
import app.chat2.StreamChatHelper
import app.readings.model.RatioType2 as RatioType
import app.repository.DeviceRepository
import app.repository.ReadingsRepository
import app.repository.StreamChatRepository
import app.repository.UserDetailsRepository
import auth2.AuthStateManager
import chat.ChatClient
import app.network.UrlAcquirer

class SessionManager(
    private val urlAcquirer: UrlAcquirer,
    private val authStateManager: AuthStateManager,
    private val sessionStore: ReadingsRepository,
    private val userDetailsRepository: UserDetailsRepository,
    private val chatRepository: DeviceRepository,
    private val preferencesStore: StreamChatRepository,
    private val streamChatHelper: StreamChatHelper
) {

    /**
     * True only when a current auth state exists and its access token is non-empty.
     */
    fun hasAccessToken(): Boolean =
        authStateManager.current?.accessToken.isNullOrEmpty().not()

    /**
     * The preferences that keep the auth state and the time its token was received.
     */
    fun getPreferences(): SharedPreferences = authStateManager.preferences

    suspend fun clearSession() {
        authStateManager.clear(null)
        userDetailsRepository.clear()
        preferencesStore.sharedPreferences.edit {
            putString("storedChatUserCredentials", null)
        }

        // disconnect stream chat
        if (ChatClient.isInitialized) {
            ChatClient.instance()
                .disconnect(flushPersistence = true)
                .enqueue(ChatDisconnectErrorListener(streamChatHelper))
            streamChatHelper.initialized = false
        }
    }

    suspend fun logout(clearLocalData: Boolean) {
        // If obtainRevokeUrl or revokeToken throws, clearSession is never reached.
        val url = urlAcquirer.obtainRevokeUrl()
        authStateManager.revokeToken(url)
        clearSession()

        if (clearLocalData) {
            sessionStore.clearReadings()
            chatRepository.deviceDao.updateReadingBatch()

            // Removing both keys and setting GKI leaves the ratio at GKI, with no record that the
            // user chose it.
            userDetailsRepository.sharedPreferences.edit {
                remove("ratioType")
                remove("didUserSetRatioType")
            }
            userDetailsRepository.ratioType.value = RatioType.GKI
        }
    }

}
