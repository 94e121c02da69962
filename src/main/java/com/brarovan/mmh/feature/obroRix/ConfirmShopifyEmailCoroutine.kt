package com.brarovan.mmh.feature.obroRix

import app.readings.model.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfirmShopifyEmailCoroutine(
    private val viewModel: ObroRixViewModel,
    private val email: String,
) {
    suspend operator fun invoke() {
        // The loader keeps the state shown before loading.
        viewModel.state.value = ObroRixState.Loader(viewModel.stateHolder.flow.value)
        // Offline, the confirmation is never attempted and the flow goes to the log-in or
        // create-account screen.
        if (!viewModel.connectivity.isOnline()) {
            viewModel.state.value = ObroRixState.LogInOrCreateAccount()
            return
        }

        val confirmed = withContext(Dispatchers.IO) {
            viewModel.confirmShopifyEmailUseCase(email)
        }
        // A failed confirmation and an unknown status (null) both end in restoreVerification.
        if (!confirmed) {
            restoreVerification()
            return
        }

        when (val shopifyState = viewModel.getShopifyStatusUseCase()) {
            is ConnectionState.ConnectedVerified ->
                viewModel.state.value = ObroRixState.SuccessfullyConnected
            is ConnectionState.ConnectedNotActivated -> {
                val activationEmail = shopifyState.email
                // The activation screen needs an address, so without one the flow falls back to
                // the connect screen.
                if (activationEmail != null) {
                    viewModel.state.value = ObroRixState.ActivationNeeded(activationEmail)
                } else {
                    viewModel.state.value = ObroRixState.Connect().markConsumed()
                }
            }
            null -> restoreVerification()
            else -> viewModel.handleConnectionState(shopifyState)
        }
    }

    // Goes back to the "verification email sent" screen if there was one with a known address,
    // otherwise back to the connect screen.
    private fun restoreVerification() {
        val previous = viewModel.stateHolder.flow.value.getStateToGoBack()
        val emailAddress = (previous as? ObroRixState.VerificationEmailSent)?.emailAddress
        viewModel.state.value = if (emailAddress != null) {
            ObroRixState.VerificationEmailSent(emailAddress).markConsumed()
        } else {
            ObroRixState.Connect().markConsumed()
        }
    }
}
