package credentials

import user.Credentials

/**
 * Interface for storing and retrieving user credentials.
 */
interface CredentialStore {
    /**
     * Saves user credentials to the store.
     */
    fun save(credentials: Credentials)

    /**
     * Clears all stored credentials.
     */
    fun clear()

    /**
     * Retrieves stored credentials or null if none exists.
     */
    fun get(): Credentials?
}
