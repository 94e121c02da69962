/*
 * Builds content tiles and a tappable help link. The text variant stacks an optional bold
 * headline, a body and a Link in a column spaced by spacing_normal. It passes that column as
 * content to the slot variant, which forwards every argument in order to Tile. Link draws a
 * question icon and underlined bold text in one row that calls linkClicked when tapped.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import com.mymojohealth.app.R

/**
 * Each of headline, body and link is drawn only when non-null, so with all three null the tile
 * holds an empty column. textSize applies to all three, and Unspecified leaves the size to the
 * Text defaults. This variant defaults backgroundColor to color_primary, while the slot variant
 * picks black or the theme background depending on dark mode.
 */
@Composable
fun Section(
    textColor: Color,
    headline: String? = null,
    body: String? = null,
    link: String? = null,
    modifier: Modifier = Modifier,
    margin: androidx.compose.foundation.BorderStroke? = null,
    backgroundColor: Color = colorResource(R.color.color_primary),
    linkClicked: () -> Unit = SectionEmptyAction,
    textSize: TextUnit = TextUnit.Unspecified,
    onClick: (() -> Unit)? = null,
    shape: Shape = androidx.compose.material.MaterialTheme.shapes.medium
) {
    // Positional call, so the order must match the slot overload's parameters (modifier, shape,
    // margin, backgroundColor, onClick, iconTint). textColor lands in iconTint, so when onClick is
    // given its button takes the text colour.
    Section(modifier, shape, margin, backgroundColor, onClick, textColor) {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_normal)),
            horizontalAlignment = Alignment.Start
        ) {
            if (headline != null) Text(headline, color = textColor, fontSize = textSize, fontWeight = FontWeight.Bold)
            if (body != null) Text(body, color = textColor, fontSize = textSize)
            if (link != null) Link(
                linkClicked = linkClicked,
                text = link,
                textColor = textColor,
                textSize = textSize
            )
        }
    }
}

/**
 * A tile holding the caller's content. With onClick it gets a close button tinted iconTint.
 */
@Composable
fun Section(
    modifier: Modifier = Modifier,
    shape: Shape = androidx.compose.material.MaterialTheme.shapes.medium,
    margin: androidx.compose.foundation.BorderStroke? = null,
    backgroundColor: Color = if (isSystemInDarkTheme()) colorResource(R.color.black) else androidx.compose.material.MaterialTheme.colors.background,
    onClick: (() -> Unit)? = null,
    iconTint: Color? = null,
    content: @Composable BoxScope.() -> Unit,
) = Tile(modifier, shape, margin, backgroundColor, onClick, iconTint, content)

/**
 * The whole row, icon included, is the click target. The icon's contentDescription is the link
 * text, so accessibility services read the same label that is shown.
 */
@Composable
fun Link(
    linkClicked: () -> Unit,
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
    textSize: TextUnit = TextUnit.Unspecified
) {
    Row(
        modifier = modifier
            .clickable(onClick = linkClicked),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(painter = painterResource(R.drawable.icon_question), contentDescription = text, tint = textColor)
        Spacer(Modifier.width(dimensionResource(R.dimen.spacing_small)))
        Text(
            text = text,
            color = textColor,
            fontSize = textSize,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * Default for linkClicked, so a link shown without a handler does nothing when tapped.
 */
private object SectionEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
