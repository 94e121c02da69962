/*
 * Keeps only the products whose tags contain the tag for the chosen supply category, for use as a
 * combine transform.
 */
package supplies

import products.SupplyCategory as ProductCategory

import catalog.Product2

/**
 * Ordinal 0 matches strips, 1 meter-kit and 2 accessories; any other ordinal throws, and a null
 * list stays null.
 */
internal fun filteredProducts(list: List<Product2>?, filter: ProductCategory) =
  list?.filter {
    it.tags.contains(
      when (filter.ordinal) {
        0 -> "strips"
        1 -> "meter-kit"
        2 -> "accessories"
        else -> throw NoWhenBranchMatchedException()
      }
    )
  }

/**
 * The filter function as the view model hands it to combine.
 */
class FilteredProductsFilter : suspend (List<Product2>?, ProductCategory) -> List<Product2>? {
  override suspend fun invoke(list: List<Product2>?, filter: ProductCategory) = filteredProducts(list, filter)
}
