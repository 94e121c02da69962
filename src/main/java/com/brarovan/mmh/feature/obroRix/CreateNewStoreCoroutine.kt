package com.brarovan.mmh.feature.obroRix

internal class CreateNewStoreCoroutine(
    private val viewModel: ObroRixViewModel,
) {
    suspend operator fun invoke() {
        viewModel.state.value = if (viewModel.connectStoreRepository()) {
            val email = viewModel.emailHolder.emailFlow.value
            // A stored email skips the entry step, and going back from account creation leads to
            // the connect screen.
            if (email != null) {
                ObroRixState.CreateStoreAccount(
                    emailAddress = email,
                    config = viewModel.preSelectedShopifyConfig,
                    goBackState = ObroRixState.Connect(),
                )
            } else {
                ObroRixState.EnterEmail(viewModel.preSelectedShopifyConfig)
            }
        } else {
            ObroRixState.Connect().markConsumed()
        }
    }
}
