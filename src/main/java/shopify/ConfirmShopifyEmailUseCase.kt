/*
 * Submits a confirmation code and reports success as a Boolean.
 */
package shopify

import app.network.user.UserApiBuffered
import logging.AppLogger

class ConfirmShopifyEmailUseCase(
    private val userApi: UserApiBuffered,
) {
    suspend operator fun invoke(
        code: String
    ): Boolean {
        // Any Exception, coroutine cancellation included, is logged and yields false instead of
        // propagating.
        return try {
            userApi.api.confirmShopifyEmail(code)
            true
        } catch (e: Exception) {
            AppLogger.e(e)
            false
        }
    }
}
