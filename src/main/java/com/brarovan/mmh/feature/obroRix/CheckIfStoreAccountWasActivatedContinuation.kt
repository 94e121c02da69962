/*
 * Checks the store status for the view model and sets the next screen state from the result. A
 * verified connection leads to success. A not-activated account leads to the activation-email
 * screen when an email is known, and otherwise to a consumed Connect. Any other result leads to
 * ActivationNeeded.
 */
package com.brarovan.mmh.feature.obroRix

import app.readings.model.ConnectionState

internal suspend fun ObroRixViewModel.checkIfStoreAccountWasActivated() {
    // The loader holds the state shown before the check.
    stateToGoBackFlow.value = ObroRixState.Loader(state.value)
    when(val result = getShopifyStatusUseCase()) {
        is ConnectionState.ConnectedVerified -> stateToGoBackFlow.value = ObroRixState.SuccessfullyConnected
        is ConnectionState.ConnectedNotActivated -> {
            val email = result.email
            // With no email to show, there is nothing for the activation screen to display.
            if(email != null) {
                stateToGoBackFlow.value = ObroRixState.ActivationEmailSent(email, showAccountNotActivatedDialog = true)
            } else {
                stateToGoBackFlow.value = ObroRixState.Connect().markConsumed()
            }
        }
        else -> stateToGoBackFlow.value = ObroRixState.ActivationNeeded((state.value as? ObroRixState.Loader)?.stateToGoBack.let { (it as? ObroRixState.ActivationNeeded)?.emailAddress ?: "" }, null).markConsumed()
    }

}
