package credentials

import android.content.Context
import androidx.core.content.edit
import user.Credentials

/**
 * Implementation of [CredentialStore] using SharedPreferences to store user credentials.
 */
class SharedPrefsCredentialStore(context: Context) : CredentialStore {

    /**
     * Using the application context avoids holding on to a caller's activity. The file is private
     * to the app.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences("stream_credential_config_store", Context.MODE_PRIVATE)

    /**
     * Persists user credentials to SharedPreferences using apply() for async write.
     */
    override fun save(credentials: Credentials) {
        prefs.edit {
            putString("user_id", credentials.userId)
            putString("user_token", credentials.token)
            putString("user_name", credentials.name)
            putBoolean("is_anonymous", credentials.isAnonymous)
        }
    }

    /**
     * Clears all stored credentials from SharedPreferences.
     */
    override fun clear() {
        // Removes every key in this preferences file, not only the four credential keys.
        prefs.edit { clear() }
    }

    /**
     * Retrieves stored credentials. Returns null if userId, token, or name is missing.
     */
    override fun get(): Credentials? {
        // Missing keys become empty strings, which the check below treats as absent.
        val userId = prefs.getString("user_id", "").orEmpty()
        val token = prefs.getString("user_token", "").orEmpty()
        val name = prefs.getString("user_name", "").orEmpty()
        val isAnonymous = prefs.getBoolean("is_anonymous", false)
        val uCredentials = Credentials(
            userId,
            token,
            name,
            isAnonymous,
        )
        // All three strings must be non-empty. A stored anonymous user with an empty name still
        // yields null.
        return if (
            uCredentials.userId.isNotEmpty() &&
            uCredentials.token.isNotEmpty() &&
            uCredentials.name.isNotEmpty()
        ) {
            uCredentials
        } else {
            null
        }
    }
}
