package com.brarovan.mmh.feature.supplies.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.products.ErrorRetryScreen
import app.products.ProductList
import com.brarovan.mmh.feature.supplies.SuppliesViewModel.UiState

/**
 * The supplies screen for the view model's state: a progress indicator while loading, the products of the
 * chosen category with the shipping estimate, or the error with a retry. Prices, shipping details and
 * Buy show for an account connected to the store.
 */
@Composable
fun SuppliesFragment.SuppliesScreenContent() {
    val state by viewModel.state.collectAsState()
    when (val current = state) {
        UiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        UiState.Empty -> ErrorRetryScreen.showErrorWithRetry(FetchDataReference(viewModel))
        is UiState.Content -> ProductList(
            products = current.products,
            onShippingInfoUrlClicked = ShippingAccountClick(this),
            onProductUrlClicked = ProductSelectHandler(this),
            onBuyNowClicked = ProductBuyHandler(this),
            showPrices = viewModel.hasShopifyAccount,
            showBadges = viewModel.shopifyAccountStatus.hasAccessToken(),
            shipping = current.filter,
            showImages = viewModel.hasShopifyAccount,
            affiliateNoticeDismissed = viewModel.userDetailsRepository.sharedPreferences
                .getBoolean("wasSuppliesAffiliateNoteDismissed", false),
            onAffiliateNoteDismissed = DismissAffiliateNote(this),
            shouldAddBottomContentMargin = ChatUnreadProvider(this),
        )
    }
}
