package com.brarovan.mmh.feature.obroRix

internal suspend fun ObroRixViewModel.checkIfUserLoggedInOrConfirmedEmail() {
    val logInOrCreateAccount = stateHolder.flow.value is ObroRixState.LogInOrCreateAccount
    // && binds first: this runs when logged in from LogInOrCreateAccount, or from
    // VerificationEmailSent regardless of login.
    if(logInOrCreateAccount && userSession.isLoggedIn() || stateHolder.flow.value is ObroRixState.VerificationEmailSent) {
        val previousState = stateHolder.flow.value

        state.value = ObroRixState.Loader(previousState)

        if(previousState is ObroRixState.LogInOrCreateAccount) {
            // An unconfirmed email, like a null status below, restores the previous screen marked
            // consumed.
            if (!checkEmailConfirmed()) {
                state.value = previousState.markConsumed()
                return
            }
        }


        when (val result = getShopifyStatusUseCase()) {
            null -> state.value = previousState.markConsumed()
            else -> handleConnectionState(result)
        }
    }

}
