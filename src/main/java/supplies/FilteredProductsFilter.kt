package supplies

import products.ProductCategory

import catalog.Product2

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
