/*
 * Fetches scopes from ScopesApi using the current ID token and caches them in SharedPreferences.
 */
package auth2

import android.content.SharedPreferences

import com.brarovan.mmh.network.common.ScopesResponse

import app.network.ScopesApi

class OAuthScopesRepository (
    private val idAcquirer: IdTokenProvider,
    private val oAuthScopesApi: ScopesApi,
    private val sharedPreferences: SharedPreferences) {

    suspend fun fetchAuthScopes() {
        val idToken = idAcquirer.fetchIdToken()
        val scopes: ScopesResponse = oAuthScopesApi.fetchScopes(idToken)
        // Scopes [a, b] are stored as "a b", replacing the previous value, and an empty list
        // stores an empty string.
        val joinScopes = scopes.scope.joinToString(" ")
        sharedPreferences.edit().putString("latestFetchedOauthScopes", joinScopes).apply()
    }
}
