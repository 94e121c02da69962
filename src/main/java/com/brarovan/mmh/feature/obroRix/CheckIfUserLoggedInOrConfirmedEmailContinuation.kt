/*
 * Resumes connecting for the LogInOrCreateAccount screen with an access token, or for the
 * VerificationEmailSent screen, behind a loader. A non-null store status is passed on; otherwise
 * the earlier state comes back marked consumed.
 */
package com.brarovan.mmh.feature.obroRix

internal suspend fun ObroRixViewModel.checkIfUserLoggedInOrConfirmedEmail() {
    val logInOrCreateAccount = state.value is ObroRixState.LogInOrCreateAccount
    // && binds tighter than ||, so the token check applies only to the login case.
    if(logInOrCreateAccount && sessionManager.hasAccessToken() || state.value is ObroRixState.VerificationEmailSent) {
        val previousState = state.value

        stateToGoBackFlow.value = ObroRixState.Loader(previousState)

        if(previousState is ObroRixState.LogInOrCreateAccount) {
            // Only the login path must have a confirmed email first.
            if (!checkEmailConfirmed()) {
                stateToGoBackFlow.value = previousState.markConsumed()
                return
            }
        }


        when (val result = getShopifyStatusUseCase()) {
            null -> stateToGoBackFlow.value = previousState.markConsumed()
            else -> startConnectingToStore(result)
        }
    }

}
