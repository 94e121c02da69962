package supplies

import com.brarovan.mmh.feature.supplies.SuppliesViewModel

internal suspend fun fetchData(viewModel: SuppliesViewModel) {
  viewModel.fetchProducts()
  viewModel.fetchUserRelatedData()
  // Loading is cleared only after both fetches return; an exception leaves it set.
  viewModel.isLoading.value = false
}
