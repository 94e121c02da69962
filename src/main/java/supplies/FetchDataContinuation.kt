/*
 * Loads supplies, then product details, and clears the loading flag only after both suspending
 * calls return.
 */
package supplies

import com.brarovan.mmh.feature.supplies.SuppliesViewModel

internal suspend fun fetchData(viewModel: SuppliesViewModel) {
  viewModel.loadSupplies()
  viewModel.loadProductDetails()
  viewModel.isLoading.value = false
}
