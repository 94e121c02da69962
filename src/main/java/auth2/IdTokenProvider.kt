/*
 * Supplies an ID token through a suspending call that callers await.
 */
package auth2

interface IdTokenProvider {
    suspend fun fetchIdToken(): String
}
