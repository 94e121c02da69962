/*
 * Reads the user and maps its account status string to a ConnectionState, returning null for a
 * failed fetch, a missing status or an unrecognised one.
 */
package shopify

import app.network.user.UserApi
import app.readings.model.ConnectionState

class GetShopifyStatusUseCase(val userApi: UserApi) {
    /**
     * Fetches the current Shopify connection status.
     * @return The Shopify account status or null on error
     */
    suspend operator fun  invoke(): ConnectionState? {
        // A thrown exception returns null at once, so callers cannot tell a failure from an
        // unknown status.
        val user = try {
            userApi.getUser()
        } catch (e: Exception) {
            return null
        }
        val accountStatus = user.shopifyAccountStatus
                ?: return null
        val shopifyEmail = user.shopifyEmail

        // Only these four exact strings match; for example "connected_verified" gives
        // ConnectedVerified with the user's email, and any other value falls through to null.
        return when (accountStatus) {
            "not_connected_email_verification_required" -> {
                ConnectionState.NotVerified(
                    unverifiedEmail = user.unverifiedShopifyEmail,
                    shopifyConfigId = user.shopifyStoreConfigId
                )
            }
            "not_connected" -> {
                ConnectionState.NotConnected
            }
            "connected_verified" -> {
                ConnectionState.ConnectedVerified(
                    email = shopifyEmail
                )
            }
            "connected_store_activation_required" -> {
                ConnectionState.ConnectedNotActivated(
                    email = shopifyEmail
                )
            }
            else -> null
        }

    }


}
