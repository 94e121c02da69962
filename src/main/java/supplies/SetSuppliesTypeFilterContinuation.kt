/*
 * Stores the chosen supply category in the view model's selectedCategory value, replacing the
 * earlier choice.
 */
package supplies

import products.SupplyCategory as ProductCategory

import com.brarovan.mmh.feature.supplies.SuppliesViewModel

internal fun setSuppliesTypeFilter(viewModel: SuppliesViewModel, filter: ProductCategory) {
  viewModel.selectedCategory.value = filter
}
