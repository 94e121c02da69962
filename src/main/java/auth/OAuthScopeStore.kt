/*
 * Supplies the OAuth scopes for requests. A space-separated string stored in shared preferences
 * under one key takes priority, and the fixed default list is used only when that key is absent.
 * The list form is always derived by splitting the string form, so the two stay consistent.
 */
package auth

import android.content.SharedPreferences
import app.network.ScopesAcquirer

class OAuthScopeStore(
    private val prefs: SharedPreferences,
) : ScopesAcquirer {
    /**
     * A stored value is returned as is, even if empty; only a missing key falls back to the
     * defaults joined by single spaces, such as "readings:create readings:retrieve ...". This
     * class only reads the key and never writes it.
     */
    override fun getScopeString() =
        prefs.getString("latestFetchedOauthScopes", null) ?: defaultScopes.joinToString(" ")

    /**
     * Splits on single spaces, so an empty stored string gives a list with one empty entry, and
     * doubled spaces give empty entries.
     */
    override fun getScopeList() = getScopeString().split(" ")

    companion object {
        // Scopes used whenever no scope string has been stored.
        val defaultScopes = listOf(
            "readings:create",
            "readings:retrieve",
            "readings:update",
            "readings:delete",
            "readings:stats:retrieve",
            "users:profile:retrieve",
            "users:delete",
            "users:update",
            "users:partners:retrieve",
            "users:partners:update",
            "ehr:pin",
            "ehr:hcps:retrieve",
            "ehr:hcps:update",
            "ehr:hcps:delete",
            "ehr:hcps:requests:retrieve",
            "ehr:hcps:requests:update",
            "ehr:hcps:requests:delete",
            "ehr:patients:retrieve",
            "ehr:patients:update",
            "ehr:patients:delete",
            "ehr:patients:requests:retrieve",
            "ehr:patients:requests:update",
            "ehr:patients:requests:delete",
            "ehr:practices:create",
            "ehr:practices:retrieve",
            "ehr:practices:update",
            "ehr:practices:delete",
            "ehr:systems:retrieve",
            "shopify:login",
            "shopify:checkouts:create",
            "shopify:orders:retrieve",
            "shopify:shipping:retrieve",
            "chat:token:retrieve",
            "chat:contacts:retrieve",
            "ehr:practice:ranges:retrieve",
            "ehr:practice:ranges:create",
            "ehr:practice:ranges:update",
            "ehr:practice:ranges:delete",
            "global:ranges:retrieve",
            "global:tags:retrieve",
            "ehr:practice:tags:retrieve",
            "ehr:practice:tags:create",
            "ehr:practice:tags:update",
            "ehr:practice:tags:delete"
        )
    }
}
