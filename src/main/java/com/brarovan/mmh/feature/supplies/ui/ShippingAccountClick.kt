/*
 * Chooses where the shipping account entry leads. With a stored Shopify access token it opens the
 * shipping account info page; otherwise it navigates to the sync-your-data screen with no
 * arguments or navigation options.
 */
package com.brarovan.mmh.feature.supplies.ui

import androidx.navigation.fragment.findNavController
import com.mymojohealth.app.R
import extensions.openUrl

class ShippingAccountClick(private val fragment: SuppliesFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.viewModel.shopifyAccountStatus.hasAccessToken()) {
            fragment.openUrl(fragment.getString(R.string.orders_shipping_account_info_url))
        } else {
            fragment.findNavController().navigate(R.id.syncYourDataFragment, null, null)
        }
    }
}
