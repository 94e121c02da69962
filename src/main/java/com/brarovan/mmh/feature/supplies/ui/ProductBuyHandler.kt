/*
 * Buy callback that wraps the chosen product in a Shopify navigation action and runs it only after
 * the country reminder check.
 */
package com.brarovan.mmh.feature.supplies.ui

import catalog.Product2
import app.products.NavigateToShopifyAction

class ProductBuyHandler(private val fragment: SuppliesFragment) : (Product2) -> Unit {
    override fun invoke(product: Product2) { fragment.showCountryReminder(NavigateToShopifyAction(fragment, product)) }
}
