package app.products

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.PrimaryButton
import catalog.Price2
import catalog.Product2 as Product
import coil.load
import com.mymojohealth.app.R

/**
 * One product of the supplies list: its image, title and price (the discounted one beside the struck-out
 * amount), and the button. Without a price the button opens the product's page.
 */
@Composable
fun BuyNowCard(
    imageUrl: String?,
    title: String,
    price: Price2?,
    onBuyNowClick: () -> Unit,
    onProductClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(modifier.fillMaxHeight().clickable(onClick = onProductClick)) {
        Column(Modifier.padding(dimensionResource(R.dimen.spacing_small))) {
            AndroidView(
                factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.FIT_CENTER } },
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                update = { view -> imageUrl?.let { view.load(it) } }
            )
            Text(title, fontWeight = FontWeight.Bold)
            price?.let {
                Row {
                    if (it.discountedAmount != null) {
                        Text(it.formatPrice(it.amount), textDecoration = TextDecoration.LineThrough)
                        Spacer(Modifier.width(dimensionResource(R.dimen.spacing_tiny)))
                    }
                    Text(it.formatPrice(it.discountedAmount ?: it.amount), fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.weight(1f))
            PrimaryButton(
                stringResource(if (price != null) R.string.supplies_buy_now else R.string.supplies_shop_now),
                onBuyNowClick,
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The notice that the named practice earns from the affiliate links; closing it hides it and stores
 * that it was dismissed.
 */
@Composable
fun AffiliateNoticeItem(affiliateName: String, onDismiss: () -> Unit, noticeDismissed: MutableState<Boolean>) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(dimensionResource(R.dimen.spacing_normal))) {
            Text(stringResource(R.string.supplies_affiliate_notice, affiliateName), Modifier.weight(1f))
            IconButton(onClick = {
                noticeDismissed.value = true
                onDismiss()
            }) {
                Icon(painterResource(R.drawable.icon_close_small), stringResource(R.string.close))
            }
        }
    }
}

/**
 * The card's button: with prices shown and a signed-in account it buys the product, otherwise it opens the
 * product's page.
 */
class PriceTapHandler(
    private val showPrices: Boolean,
    private val showBadges: Boolean,
    private val onBuyNowClicked: (Product) -> Unit,
    private val product: Product,
    private val onProductClicked: (Product) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (showPrices && showBadges) onBuyNowClicked(product) else onProductClicked(product)
    }
}

/** A tap on the card opens the product's page. */
class ItemClickHandler(private val onProductClicked: (Product) -> Unit, private val product: Product) : () -> Unit {
    override fun invoke() = onProductClicked(product)
}

/** Gives every row of products the same (null) content type. */
object NullResultFunction : (List<Product>) -> Any? {
    override fun invoke(row: List<Product>): Any? = null
}
