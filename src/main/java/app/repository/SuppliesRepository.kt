/*
 * Fetches shop data through ShopifyApi and reshapes it into catalog types. getProducts turns each
 * product's variants into one Product2 per variant. getShippingRate keeps only the delivery window
 * of the first returned rate. getShopifyUrl makes two calls in a fixed order: it creates a
 * checkout for a single variant, then sends that checkout's web URL to createShopifyUrl and
 * returns the shopifyUrl field of the response.
 */
package app.repository

import app.mapper.ShippingMapper as PackedCoordsKt
import app.product.ProductMapper
import app.shopify.ShopifyApi
import catalog.Price2
import catalog.Product2
import catalog.ProductImage
import catalog.ShippingRate2
import com.brarovan.mmh.network.supplies.model.CheckoutProduct
import com.brarovan.mmh.network.supplies.model.CheckoutProducts
import com.brarovan.mmh.network.supplies.model.CheckoutVariant
import com.brarovan.mmh.network.supplies.model.Product
import com.brarovan.mmh.network.supplies.model.ShopifyReturnTo

class SuppliesRepository(
    private val suppliesApi: ShopifyApi,
    private val productMapper: ProductMapper,
    private val shippingMapper: PackedCoordsKt
) {
    /**
     * Example: products with three variants and one variant give four Product2 entries. Each entry
     * repeats its product's id, title, description, url, tags and affiliate fields, and takes
     * variantId, image and price from its variant. A product with no variants adds nothing.
     */
    suspend fun getProducts(): List<Product2> {
        // The price keeps amount and discountedPrice as doubles, and a null discountedPrice stays
        // null. hasAffiliateLink is true only when the provider equals "refersion" exactly. It is
        // false when affiliateLinkParams or its provider is null.
        return suppliesApi.fetchProducts()
            .map { productCollection: Product ->
                productCollection.variants
                    .map { variant ->
                        Product2(
                            id = productCollection.id,
                            variantId = variant.id,
                            title = productCollection.title,
                            description = productCollection.description,
                            image = variant.image?.let { image ->
                                ProductImage(
                                    url = image.original_src,
                                    altText = image.alt_text
                                )
                            },
                            url = productCollection.online_store_url,
                            price = variant.price.let { price ->
                                Price2(
                                    price.amount.toDouble(),
                                    variant.discountedPrice?.toDouble(),
                                    price.currency_code
                                )
                            },
                            hasAffiliateLink = productCollection.affiliateLinkParams?.provider
                                    == "refersion",
                            tags = productCollection.tags,
                            affiliatePracticeName = productCollection.ehrPractice?.name
                        )
                    }
            }
            .flatten()
    }

    /**
     * Only the first rate is read; first() throws NoSuchElementException when rates is empty. The
     * arguments are positional, with maxDeliveryDays before minDeliveryDays.
     */
    suspend fun getShippingRate(): ShippingRate2 {
        return suppliesApi.fetchShipping().rates.first().let { rate ->
            ShippingRate2(
                rate.maxDeliveryDays,
                rate.minDeliveryDays
            )
        }
    }

    /**
     * The checkout holds one product with exactly one variant. Its webUrl becomes the returnTo
     * value of the second request.
     */
    suspend fun getShopifyUrl(
        productId: String,
        variantId: String
    ): String {
        val returnTo: String = suppliesApi.createCheckout(
            CheckoutProducts(
                listOf(
                    CheckoutProduct(
                        productId,
                        listOf(
                            CheckoutVariant(variantId),
                        )
                    )
                )
            )
        ).let {
            it.checkout.webUrl
        }
        // This request needs the URL returned by createCheckout, so the two calls cannot be
        // reordered or run at the same time.
        return suppliesApi.createShopifyUrl(
            ShopifyReturnTo(
                returnTo
            )
        ).let {
            it.shopifyUrl
        }
    }
}
