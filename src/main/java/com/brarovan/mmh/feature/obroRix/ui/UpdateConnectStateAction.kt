/*
 * Sets the view model's go-back state to an EnterEmail state that is not marked as an email
 * already in use.
 */
package com.brarovan.mmh.feature.obroRix.ui

import com.brarovan.mmh.feature.obroRix.ObroRixState as ObroRixUiState

class UpdateConnectStateAction(val fragment: ObroRixFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.obroRixViewModel
        // Null unless the current state is VerificationEmailSent; then its email and Shopify
        // config carry over as prefills, otherwise both prefills are null.
        val currentState = (viewModel.state.value as? ObroRixUiState.VerificationEmailSent)
        viewModel.stateToGoBackFlow.value = ObroRixUiState.EnterEmail(
            emailAlreadyInUse = false,
            preFilledEmail = currentState?.emailAddress,
            preSelectedShopifyConfig = currentState?.preSelectedShopifyConfig
        )
    }
}
