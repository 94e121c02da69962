/*
 * Serves as the store-selection callback for an ObroRixSheet by saving the chosen ShopifyConfig2
 * on the sheet's view model. When the current state is CreateStoreAccount or EnterEmail, it also
 * puts a copy of that state carrying the store into stateToGoBackFlow. In every other state that
 * flow is left unchanged.
 */
package app.supplies.onboarding

import com.brarovan.mmh.feature.obroRix.ObroRixState as ObroRixUiState
import catalog.ShopifyConfig2

class StoreSelectionHandler(private val fragment: ObroRixSheet) : (ShopifyConfig2) -> Unit {
    override fun invoke(data: ShopifyConfig2) {
        fragment.viewModel.preSelectedShopifyConfig = data
        when (fragment.viewModel.state.value) {
            is ObroRixUiState.CreateStoreAccount -> {
                fragment.viewModel.stateToGoBackFlow.value = (fragment.viewModel.state.value as ObroRixUiState.CreateStoreAccount).copy(preSelectedShopifyConfig = data)
            }
            is ObroRixUiState.EnterEmail -> {
                fragment.viewModel.stateToGoBackFlow.value = (fragment.viewModel.state.value as ObroRixUiState.EnterEmail).copy(preSelectedShopifyConfig = data)
            }
            else -> {}
        }
    }
}
