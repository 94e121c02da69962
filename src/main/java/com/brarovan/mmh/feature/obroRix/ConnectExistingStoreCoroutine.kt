/*
 * Opens email entry with the preselected Shopify config when fetchShopifyConfigsIfNeeded returns
 * true, otherwise a consumed connect state.
 */
package com.brarovan.mmh.feature.obroRix

internal class ConnectExistingStoreCoroutine(
    private val viewModel: ObroRixViewModel,
) {
    suspend operator fun invoke() {
        viewModel.stateToGoBackFlow.value = if (viewModel.fetchShopifyConfigsIfNeeded()) {
            ObroRixState.EnterEmail(viewModel.preSelectedShopifyConfig)
        } else {
            ObroRixState.Connect().markConsumed()
        }
    }
}
