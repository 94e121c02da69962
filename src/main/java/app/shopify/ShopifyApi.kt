/*
 * Declares Retrofit suspend endpoints for the shop backend: fetching products, configs and
 * shipping, creating a checkout from the chosen products, and requesting a URL for a return
 * target. Retrofit generates the implementation, so each call must be made from a coroutine.
 */
package app.shopify

import com.brarovan.mmh.network.supplies.model.CheckoutProducts
import com.brarovan.mmh.network.supplies.model.CheckoutResponse
import com.brarovan.mmh.network.supplies.model.Product
import com.brarovan.mmh.network.supplies.model.Shipping
import com.brarovan.mmh.network.supplies.model.ShopifyConfig
import com.brarovan.mmh.network.supplies.model.ShopifyReturnTo
import com.brarovan.mmh.network.supplies.model.ShopifyUrlResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ShopifyApi {
    @GET("/api/v1/shopify/products")
    suspend fun fetchProducts(): List<Product>

    /**
     * Retrofit's converter serializes the products object as the POST request body.
     */
    @POST("/api/v1/shopify/checkouts")
    suspend fun createCheckout(@Body products: CheckoutProducts): CheckoutResponse

    @GET("/api/v1/shopify/configs")
    suspend fun fetchConfigs(): List<ShopifyConfig>

    @POST("/api/v1/shopify")
    suspend fun createShopifyUrl(@Body returnTo: ShopifyReturnTo): ShopifyUrlResponse

    @GET("api/v1/shopify/shipping")
    suspend fun fetchShipping(): Shipping
}
