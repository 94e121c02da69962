package app.supplies.onboarding

import com.brarovan.mmh.feature.obroRix.ui.ObroRixFragment

import kotlinx.coroutines.withContext

/**
 * Confirms the Shopify e-mail when a token was passed in the arguments,
 * otherwise checks whether the user is logged in or has confirmed the e-mail.
 */
internal suspend fun ObroRixFragment.confirmEmailOrCheckLogin() {
    // A token in the arguments takes precedence. Both branches do their view model work on its
    // background dispatcher and then resume on the caller's context.
    val token = arguments?.getString("shopify_confirm_email_token")
    if (token != null) {
        val confirmEmailNeeded1 = viewModel
        withContext(confirmEmailNeeded1.dispatchers.background) {
            confirmEmailNeeded1.confirmShopifyEmail(token)
        }
    } else {
        val confirmEmailNeeded = viewModel
        withContext(confirmEmailNeeded.dispatchers.background) {
            confirmEmailNeeded.checkIfUserLoggedInOrConfirmedEmail()
        }
    }
}
