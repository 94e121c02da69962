package com.brarovan.mmh.feature.obroRix

internal class UseAnotherEmailCoroutine(
    private val viewModel: ObroRixViewModel,
) {
    suspend operator fun invoke() {
        // The email entry screen gets only the preselected config and no address, so a new one can
        // be entered.
        viewModel.state.value = if (viewModel.connectStoreRepository()) {
            ObroRixState.EnterEmail(viewModel.preSelectedShopifyConfig)
        } else {
            ObroRixState.Connect().markConsumed()
        }
    }
}
