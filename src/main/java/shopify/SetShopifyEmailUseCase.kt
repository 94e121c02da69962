/*
 * Sends an email and store config id as a user update and sorts the returned status code into a
 * sealed result.
 */
package shopify

import app.network.user.UserApiBuffered

class SetShopifyEmailUseCase(val userApi: UserApiBuffered) {
    /**
     * Error holds either the unexpected status code or the caught exception, with the other left
     * null.
     */
    sealed class SetShopifyEmailResult {
        data object EmailAlreadyInUse: SetShopifyEmailResult()
        data object EmailSent : SetShopifyEmailResult()
        data class Error(val httpCode: Int? = null, val exception: Exception? = null) : SetShopifyEmailResult()
        
    }

    /**
     * Sends the Shopify email and store config id to the server.
     * @return the outcome, derived from the HTTP status code of the response.
     */
    suspend operator fun invoke(email: String?, shopifyStoreConfigId: Int?): SetShopifyEmailResult {

        return try {
            // The User is built from just the email and store config id, each possibly null.
            val data = com.brarovan.mmh.network.user.model.User(
                shopifyEmail = email,
                shopifyStoreConfigId = shopifyStoreConfigId,
            )
            val userResponse = userApi.updateUser(data)

            // For example, 400 becomes EmailAlreadyInUse, while 201 or 500 becomes Error with that
            // code.
            when (userResponse) {
                200 -> SetShopifyEmailResult.EmailSent
                400 -> SetShopifyEmailResult.EmailAlreadyInUse
                else -> SetShopifyEmailResult.Error(httpCode = userResponse)
            }
        } catch (exception: Exception) {
            SetShopifyEmailResult.Error(exception = exception)
        }
    }
}
