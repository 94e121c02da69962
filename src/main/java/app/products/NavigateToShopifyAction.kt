/*
 * Wraps a supply item in a no-argument callback that starts the shop-link coroutine for it.
 */
package app.products

import androidx.lifecycle.lifecycleScope
import catalog.Product2 as Product
import com.brarovan.mmh.feature.supplies.ui.SuppliesFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class NavigateToShopifyAction(
    val fragment: SuppliesFragment,
    val supplyItem: Product
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        (fragment.lifecycleScope + Dispatchers.IO).launch {
            // Runs on IO inside the fragment's lifecycle scope, so it is cancelled when that scope
            // ends.
            navigateToShopifyCoroutine(fragment, supplyItem)
        }
    }
}
