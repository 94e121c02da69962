/*
 * Starts store creation once fetchShopifyConfigsIfNeeded returns true, otherwise falls back to a
 * consumed connect state.
 */
package com.brarovan.mmh.feature.obroRix

internal class CreateNewStoreCoroutine(
    private val viewModel: ObroRixViewModel,
) {
    suspend operator fun invoke() {
        viewModel.stateToGoBackFlow.value = if (viewModel.fetchShopifyConfigsIfNeeded()) {
            val email = viewModel.userDetailsRepository.email.value
            // A known email prefills the account form with Connect as its back target; without
            // one, the user must enter an email first.
            if (email != null) {
                ObroRixState.CreateStoreAccount(
                    mmhEmail = email,
                    preSelectedShopifyConfig = viewModel.preSelectedShopifyConfig,
                    stateToGoBack = ObroRixState.Connect(),
                )
            } else {
                ObroRixState.EnterEmail(viewModel.preSelectedShopifyConfig)
            }
        } else {
            ObroRixState.Connect().markConsumed()
        }
    }
}
