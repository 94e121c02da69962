package app.network

/**
 * The OAuth scopes the app asks for.
 */
interface ScopesAcquirer {
    fun getScopeString(): String

    fun getScopeList(): List<String>
}
