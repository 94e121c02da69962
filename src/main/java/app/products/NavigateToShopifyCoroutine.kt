package app.products

import app.binding.BindingHelper.reportPair
import catalog.Product2 as Product
import com.brarovan.mmh.feature.supplies.ui.SuppliesFragment
import extensions.openUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun navigateToShopifyCoroutine(fragment: SuppliesFragment, supplyItem: Product) {
    // Falls back to the item's own URL when the cart URL can't be fetched
    val shopifyUrl: String = try {
        val viewModel = fragment.viewModel
        viewModel.isLoading.value = true
        viewModel.suppliesRepository.getShopifyUrl(supplyItem.id, supplyItem.variantId)
    } catch (e: Exception) {
        supplyItem.url
    }
    // Opening the URL and reporting run on Main because the caller launches this on IO.
    withContext(Dispatchers.Main) {
        // Resolves the view model before building the shop URL
        fragment.viewModel
        fragment.openUrl(shopifyUrl + "?utm_campaign=supply-page&utm_medium=app&utm_source=example-android-app-1.10.0")
        // Reported only after openUrl returns without throwing.
        reportPair("item_id", supplyItem.id, fragment.analyticsTracker, "supplies_shop_now")
    }
}
