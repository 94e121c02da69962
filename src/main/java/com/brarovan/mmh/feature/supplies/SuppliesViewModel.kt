/*
 * Loads the supply product list and the shipping rate for the user's region, and folds them with
 * the chosen category and a loading flag into one UiState stream for the screen. fetchData is the
 * entry point: it raises the loading flag, runs loadSupplies and then loadProductDetails, and
 * lowers the flag. The private flows it fills feed the combined state.
 */
package com.brarovan.mmh.feature.supplies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import catalog.Product2
import catalog.ShippingRate2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger
import app.readings.model.ConnectionState
import app.readings.model.Region
import products.SupplyCategory
import app.fragment.hilt.RegionProvider
import app.repository.SelectedRegionsRepository
import app.repository.SuppliesRepository
import app.repository.UserDetailsRepository
import app.viewbinding.SessionManager
import shopify.GetShopifyStatusUseCase
import supplies.FilteredProductsFilter
import supplies.ShippingData
import supplies.ShippingDataMapper

class SuppliesViewModel(
    val suppliesRepository: SuppliesRepository,
    val regionProvider: RegionProvider,
    private val productRepository: SelectedRegionsRepository,
    val userDetailsRepository: UserDetailsRepository,
    val shopifyAccountStatus: SessionManager,
    val appConfig: GetShopifyStatusUseCase
) : ViewModel() {

    var job: ConnectionState? = null
    var fetchStarted = false

    /**
     * Starts on Strips. Writing a new category here re-runs the product combiner.
     */
    val selectedCategory = MutableStateFlow(SupplyCategory.Strips)
    val selectedCategoryFlow = selectedCategory.asStateFlow()

    val isLoading = MutableStateFlow(false)
    /**
     * Starts as an empty list rather than null, so before any fetch the screen gets content
     * instead of Empty. It becomes null when getProducts throws.
     */
    private val suppliesFlow = MutableStateFlow<List<Product2>?>(emptyList())
    private val productDetails = MutableStateFlow<ShippingRate2?>(null)
    private val regionInfo = MutableStateFlow<Region?>(null)
    val isOutsideEu = MutableStateFlow(false)
    val isOutsideEuFlow = isOutsideEu.asStateFlow()
    /**
     * Declared after the flows it reads, because property initializers run in order and those
     * flows must already exist. Lazily starts collecting on the first subscriber and keeps running
     * in the view model's scope. Until the first combined value arrives, it reports Loading.
     */
    val state: StateFlow<UiState> =
        combine(
            combine(
                suppliesFlow,
                selectedCategory,
                FilteredProductsFilter()
            ),
            combine(
                productDetails,
                regionInfo,
                ShippingDataMapper()
            ),
            isLoading
        ) { supplies, shippingData, isLoading ->
            when {
                // Loading wins over everything, so products that are already loaded stay hidden
                // while a refetch runs.
                isLoading -> UiState.Loading
                // Empty is reached only when the product combiner yields null. A null shipping
                // value on its own does not hide content.
                supplies != null -> UiState.Content(supplies, shippingData)
                else -> UiState.Empty
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, UiState.Loading)

    fun fetchData() {
        // Set before launching so the state switches to Loading at once, not after the coroutine
        // is scheduled.
        isLoading.value = true
        viewModelScope.launch {
            // Both loads run one after the other in the same coroutine, so the flag drops only
            // after both have written their flows.
            loadSupplies()
            loadProductDetails()
            isLoading.value = false
        }
    }

    suspend fun loadSupplies() {
        // A failure is logged and stored as null.
        suppliesFlow.value = runCatching {
            suppliesRepository.getProducts()
        }.onFailure {
            AppLogger.e(it)
        }.getOrNull()
    }

    suspend fun loadProductDetails() {
        // Falls back to the default region when no selected region is stored for the provider's
        // code.
        val region = productRepository.getSelectedRegion(regionProvider.getRegionCode())
            ?: regionProvider.getDefaultRegion()

        regionInfo.value = region
        // The match is case-insensitive: a code of "EU" or "eu" gives false, and any other code
        // gives true.
        isOutsideEu.value = !region.code.equals("eu", true)

        // A failed rate lookup is logged and stored as null, and the shipping mapper receives that
        // null.
        productDetails.value = runCatching {
            suppliesRepository.getShippingRate()
        }.onFailure {
            AppLogger.e(it)
        }.getOrNull()
    }

    sealed class UiState {
        object Loading : UiState()
        class Content(
            val products: List<Product2>,
            val filter: ShippingData?
        ) : UiState()

        object Empty : UiState()
    }

    /**
     * Read once when the view model is built, so later writes to this preference are not reflected
     * here.
     */
    val hasShopifyAccount = userDetailsRepository.sharedPreferences.getBoolean(
        "hasShopifyAccount",
        false
    )

}
