/*
 * Builds a vertically scrolling product list with a shipping section first, then the products two
 * per row, then an optional affiliate notice and an optional trailing item. Products are split
 * into rows with chunked(2), and each row index is drawn by ProductRowsContent and typed by
 * ProductItemMapper. Both work over the same row list, so they must see identical rows. The
 * remembered state that starts from the affiliateNoticeDismissed argument decides whether the
 * notice can show, and the notice itself receives that state. ShippingInfo chooses between a full
 * shipping section and a plain link based on showPrices.
 */
package app.products

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import catalog.Product2 as Product
import app.components.ShippingInfoLink
import app.components.ShippingInfoSection
import supplies.ShippingData
import com.mymojohealth.app.R

@Composable
fun ProductList(
    products: List<Product>,
    onShippingInfoUrlClicked: () -> Unit,
    onProductUrlClicked: (Product) -> Unit,
    onBuyNowClicked: (Product) -> Unit,
    showPrices: Boolean,
    showBadges: Boolean,
    shipping: ShippingData?,
    showImages: Boolean,
    affiliateNoticeDismissed: Boolean,
    onAffiliateNoteDismissed: () -> Unit,
    shouldAddBottomContentMargin: () -> Boolean
) {
    // With no key, only the first affiliateNoticeDismissed value is used; later changes to the
    // parameter are ignored while this stays composed.
    val noticeDismissed = remember {
        mutableStateOf(affiliateNoticeDismissed)
    }

    // One spacing resource sets all four content paddings and, below, the gap between list items.
    val listPadding = dimensionResource(
        id = R.dimen.spacing_normal
    )

    LazyColumn(
        modifier = Modifier,
        contentPadding = PaddingValues(
            start = listPadding,
            top = listPadding,
            end = listPadding,
            bottom = listPadding
        ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spacing_normal)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // This item is always first, even when the product list is empty, so the shipping text
        // appears with no products.
        item {
            ShippingInfo(
                showShippingDetails = showPrices,
                onLearnMoreClicked = onShippingInfoUrlClicked,
                shipping = shipping
            )
        }

        // Rows of two: for example, five products become rows of sizes 2, 2 and 1, giving three
        // list items whose last row has one empty cell.
        val productRows = products.chunked(2)
        val rowsContent = ProductRowsContent(
            rows = productRows,
            showImages = showImages,
            showPrices = showPrices,
            showBadges = showBadges,
            onBuyNowClicked = onBuyNowClicked,
            onProductClicked = onProductUrlClicked,
        )

        // Each row's content type comes from applying NullResultFunction to that row's products;
        // count equals productRows.size, so every index passed to rowsContent and to the mapper is
        // in range.
        items(
            count = productRows.size,
            contentType = ProductItemMapper(
                items = productRows,
                transform = NullResultFunction
            ),
            itemContent = { rowIndex -> rowsContent(this, rowIndex) }
        )

        // The notice is added only while noticeDismissed is false, and AffiliateNoticeItem receives
        // that same state.
        if (showPrices && products.any { it.hasAffiliateLink } && !noticeDismissed.value) {
            // Without an affiliate name nothing further is added to the list
            products.firstNotNullOfOrNull { it.affiliatePracticeName }?.let {
                item {
                    AffiliateNoticeItem(
                        affiliateName = it,
                        onDismiss = onAffiliateNoteDismissed,
                        noticeDismissed = noticeDismissed
                    )
                }
            } ?: return@LazyColumn
        }

        // This lambda is called each time the list content runs, so its current answer decides
        // whether the trailing item is added.
        if (shouldAddBottomContentMargin()) {
            item(content = ChatFabContent.chatFabItemContent)
        }
    }
}

@Composable
private fun ShippingInfo(
    showShippingDetails: Boolean,
    onLearnMoreClicked: () -> Unit,
    shipping: ShippingData?,
    modifier: Modifier = Modifier
) {
    // The link color follows the system theme, so it changes when the device switches between dark
    // and light mode.
    val linkColor = if (isSystemInDarkTheme()) {
        colorResource(id = R.color.ketone)
    } else {
        colorResource(id = R.color.color_primary)
    }

    // The dimension's numeric value is reused as sp, so a 12dp resource gives 12.sp text.
    val linkTextSize = dimensionResource(
        id = R.dimen.text_size_small
    ).value.sp

    // With details on but shipping null, nothing at all is drawn. The plain link shows only when
    // details are off, whether or not shipping data exists.
    if (showShippingDetails) {
        shipping?.let {
            ShippingInfoSection(
                color = linkColor,
                shippingInfoTitle = stringResource(id = R.string.shipping_info),
                shippingInfoDetails = stringResource(
                    id = R.string.ships_in_min_max_days,
                    it.minDeliveryDays,
                    it.maxDeliveryDays,
                    it.regionName
                ),
                stringResource(id = R.string.learn_more_about_our_shipping),
                modifier = modifier,
                backgroundColor = colorResource(R.color.color_primary).copy(
                    alpha = .10f
                ),
                border = BorderStroke(1.dp, colorResource(R.color.color_primary)),
                fontSize = linkTextSize,
                onLearnMoreClicked = onLearnMoreClicked,
            )
        }
    } else {
        ShippingInfoLink(
            onLearnMoreClicked,
            linkText = stringResource(id = R.string.learn_more_about_our_shipping),
            color = linkColor,
            modifier = modifier,
            fontSize = linkTextSize
        )
    }
}
