/*
 * Fetches store configs, keeps only each one's id and name, and returns null if anything throws.
 */
package shopify

import mapper.ChatTokenMapper
import app.shopify.ShopifyApi
import catalog.ShopifyConfig2
import logging.AppLogger

class GetShopifyConfigsUseCase(
    private val suppliesApi: ShopifyApi,
    private val configMapper: ChatTokenMapper,
) {
    suspend operator fun invoke(): List<ShopifyConfig2>? {
        try {
            val result =
                suppliesApi
                    .fetchConfigs()
                    .map { result ->
                        ShopifyConfig2(
                            id = result.id,
                            name = result.name,
                        )
                    }
            return result
        } catch (exception: Exception) {
            // Only the exception's string is logged, at debug level; null, unlike an empty list,
            // marks a failure.
            AppLogger.d("GetShopifyConfigsUseCase Exception: $exception")
            return null
        }
    }
}
