/*
 * Shop callback that runs after the country reminder check. It opens the product's page with fixed
 * campaign query parameters appended and logs a shop-now event carrying the product id.
 */
package com.brarovan.mmh.feature.supplies.ui

import catalog.Product2
import extensions.openUrl

class ProductSelectHandler(private val fragment: SuppliesFragment) : (Product2) -> Unit {
    override fun invoke(product: Product2) {
        fragment.showCountryReminder {
            fragment.openUrl(product.url+"?utm_campaign=supply-page&utm_medium=app&utm_source=mmh-android-app-1.10.0")
            fragment.analyticsTracker.logEvent("supplies_shop_now", mapOf("item_id" to product.id))
        }
    }
}
