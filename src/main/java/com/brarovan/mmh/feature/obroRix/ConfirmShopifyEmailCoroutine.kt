/*
 * Confirms the given email with Shopify, then routes the screen by the store status fetched
 * afterwards. Each step writes its result to stateToGoBackFlow, starting with a loader that wraps
 * the current state. Only the confirm call is moved to Dispatchers.IO.
 */
package com.brarovan.mmh.feature.obroRix

import app.readings.model.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfirmShopifyEmailCoroutine(
    private val viewModel: ObroRixViewModel,
    private val email: String,
) {
    suspend operator fun invoke() {
        // Set before the connectivity check, so even offline attempts show the loader before
        // falling back to the login screen.
        viewModel.stateToGoBackFlow.value = ObroRixState.Loader(viewModel.state.value)
        if (!viewModel.connectivity.isOnline()) {
            viewModel.stateToGoBackFlow.value = ObroRixState.LogInOrCreateAccount()
            return
        }

        val confirmed = withContext(Dispatchers.IO) {
            viewModel.confirmShopifyEmailUseCase(email)
        }
        // A failed confirmation skips the status lookup.
        if (!confirmed) {
            restoreVerification()
            return
        }

        when (val shopifyState = viewModel.getShopifyStatusUseCase()) {
            is ConnectionState.ConnectedVerified ->
                viewModel.stateToGoBackFlow.value = ObroRixState.SuccessfullyConnected
            is ConnectionState.ConnectedNotActivated -> {
                val activationEmail = shopifyState.email
                if (activationEmail != null) {
                    viewModel.stateToGoBackFlow.value = ObroRixState.ActivationNeeded(activationEmail)
                } else {
                    // There is no address to show on the activation screen, so this falls back to
                    // a consumed connect state.
                    viewModel.stateToGoBackFlow.value = ObroRixState.Connect().markConsumed()
                }
            }
            // A missing status is handled the same way as a failed confirmation.
            null -> restoreVerification()
            else -> viewModel.startConnectingToStore(shopifyState)
        }
    }

    // Goes back to the "verification email sent" screen if there was one with a known address,
    // otherwise back to the connect screen.
    private fun restoreVerification() {
        val previous = viewModel.state.value.stateToGoBack
        val emailAddress = (previous as? ObroRixState.VerificationEmailSent)?.emailAddress
        viewModel.stateToGoBackFlow.value = if (emailAddress != null) {
            ObroRixState.VerificationEmailSent(emailAddress).markConsumed()
        } else {
            ObroRixState.Connect().markConsumed()
        }
    }
}
