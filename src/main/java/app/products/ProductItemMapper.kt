/*
 * Adapts an index lookup by applying a transform to the product row at that index.
 */
package app.products

import catalog.Product2 as Product

internal class ProductItemMapper(
    private val items: List<List<Product>>,
    private val transform: (List<Product>) -> Any?
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
