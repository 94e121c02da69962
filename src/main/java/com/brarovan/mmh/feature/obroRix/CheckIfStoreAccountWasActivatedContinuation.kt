package com.brarovan.mmh.feature.obroRix

import app.readings.model.ConnectionState

internal suspend fun ObroRixViewModel.checkIfStoreAccountWasActivated() {
    // Keeps the current state as Loader's back target while the status request runs.
    state.value = ObroRixState.Loader(stateHolder.flow.value)
    // Any other status becomes ActivationNeeded. It reuses the email of a Loader's
    // ActivationNeeded back state, or an empty string if there is none.
    when(val result = getShopifyStatusUseCase()) {
        is ConnectionState.ConnectedVerified -> state.value = ObroRixState.SuccessfullyConnected
        is ConnectionState.ConnectedNotActivated -> {
            val email = result.email
            if(email != null) {
                state.value = ObroRixState.ActivationEmailSent(email, showAccountNotActivatedDialog = true)
            } else {
                // With no email, falls back to a consumed Connect.
                state.value = ObroRixState.Connect().markConsumed()
            }
        }
        else -> state.value = ObroRixState.ActivationNeeded((stateHolder.flow.value as? ObroRixState.Loader)?.stateToGoBack.let { (it as? ObroRixState.ActivationNeeded)?.emailAddress ?: "" }, null).markConsumed()
    }

}
