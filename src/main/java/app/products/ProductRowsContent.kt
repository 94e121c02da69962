/*
 * Draws one list row of up to two product cards, reading the row from the chunked list it was
 * built with. Each product gets a BuyNowCard whose tap handlers are built from that product and
 * the stored flags and callbacks. ProductList calls this with each row index.
 */
package app.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import catalog.Product2 as Product
import com.mymojohealth.app.R

internal class ProductRowsContent(
    private val rows: List<List<Product>>,
    private val showImages: Boolean,
    private val showPrices: Boolean,
    private val showBadges: Boolean,
    private val onBuyNowClicked: (Product) -> Unit,
    private val onProductClicked: (Product) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, rowIndex: Int) {
        // rowIndex must be below rows.size; ProductList meets this by passing rows.size as the
        // item count.
        val rowItems = rows[rowIndex]

        // Max intrinsic height makes the row as tall as its tallest card, so the two cells share
        // one height.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spacing_small)),
            modifier = Modifier.height(IntrinsicSize.Max)
        ) {
            // Each row always holds two cells; a missing product leaves an empty cell
            repeat(2) { colIndex ->
                val product = rowItems.getOrNull(colIndex)

                if (product != null) {
                    BuyNowCard(
                        imageUrl = product.image?.url,
                        title = product.title,
                        price = if (showPrices) product.price else null,
                        onBuyNowClick = PriceTapHandler(
                            showPrices = showPrices,
                            showBadges = showBadges,
                            onBuyNowClicked = onBuyNowClicked,
                            product = product,
                            onProductClicked = onProductClicked
                        ),
                        onProductClick = ItemClickHandler(
                            onProductClicked = onProductClicked,
                            product = product
                        ),
                        modifier = Modifier.weight(1f)
                    )
                } else {
                    // The spacer takes the same weight as a card, so a lone product still fills
                    // only half the row instead of the full width.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
