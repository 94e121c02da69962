package app.supplies.onboarding

import com.brarovan.mmh.feature.obroRix.ui.ObroRixFragment

import kotlinx.coroutines.withContext
import com.brarovan.mmh.feature.obroRix.ConfirmShopifyEmailCoroutine
import com.brarovan.mmh.feature.obroRix.checkIfUserLoggedInOrConfirmedEmail

/**
 * Confirms the Shopify e-mail when a token was passed in the arguments,
 * otherwise checks whether the user is logged in or has confirmed the e-mail.
 */
internal suspend fun ObroRixFragment.confirmEmailOrCheckLogin() {
    // A token in the arguments takes precedence. Both branches do their view model work on its
    // background dispatcher and then resume on the caller's context.
    val token = arguments?.getString("shopify_confirm_email_token")
    if (token != null) {
        val confirmEmailNeeded1 = obroRixViewModel
        withContext(confirmEmailNeeded1.ioContext) {
            ConfirmShopifyEmailCoroutine(confirmEmailNeeded1, token)()
        }
    } else {
        val confirmEmailNeeded = obroRixViewModel
        withContext(confirmEmailNeeded.ioContext) {
            confirmEmailNeeded.checkIfUserLoggedInOrConfirmedEmail()
        }
    }
}
