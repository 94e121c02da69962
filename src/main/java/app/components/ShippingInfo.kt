/*
 * Draws the shipping notice as a rounded, bordered and filled box. The box holds a bold title, a
 * detail line and an underlined link that takes taps. The caller supplies the colors, border, font
 * size and click handler.
 */
package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import com.mymojohealth.app.R

/**
 * The supplies list's shipping box: its title, the delivery estimate and the learn-more link.
 */
@Composable
fun ShippingInfoSection(
    color: Color,
    shippingInfoTitle: String,
    shippingInfoDetails: String,
    learnMoreText: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    border: BorderStroke,
    fontSize: TextUnit,
    onLearnMoreClicked: () -> Unit,
) {
    // The background and the border share one shape, so the fill and the outline have the same
    // corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.spacing_small))
    // Padding comes after background and border in the chain, so it insets the text without
    // shrinking the filled box.
    Column(
        modifier
            .fillMaxWidth()
            .background(backgroundColor, shape)
            .border(border, shape)
            .padding(dimensionResource(R.dimen.spacing_normal))
    ) {
        Text(shippingInfoTitle, fontWeight = FontWeight.Bold)
        Text(shippingInfoDetails)
        // The link gets a fresh Modifier because the caller's modifier is already applied to the
        // Column.
        ShippingInfoLink(onLearnMoreClicked, learnMoreText, color, Modifier, fontSize)
    }
}

/**
 * The underlined learn-more link about shipping, alone or in the shipping box.
 */
@Composable
fun ShippingInfoLink(
    onLearnMoreClicked: () -> Unit,
    linkText: String,
    color: Color,
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
) {
    // clickable comes before the top padding, so the tap area also covers the gap above the text.
    Text(
        linkText,
        modifier.clickable(onClick = onLearnMoreClicked).padding(top = dimensionResource(R.dimen.spacing_tiny)),
        color = color,
        fontSize = fontSize,
        textDecoration = TextDecoration.Underline
    )
}
