/*
 * Draws circular close buttons in Compose. CloseIconButton is the shared base: a circle-clipped
 * Box with a background fill that takes clicks as a button with a bounded ripple. Its close icon
 * is centred at 60% of the box width. CloseButton and SmallCloseButton only set the box size and
 * choose the tint. Without a given tint, they use a colour that switches with the system dark
 * theme.
 */
package app.compose

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.mymojohealth.app.R

/**
 * Read during composition, so the chosen colour follows the current dark theme on each
 * recomposition.
 */
@get:ColorRes
private val closeButtonColorRes: Int
    @Composable
    get() = if (isSystemInDarkTheme()) R.color.ketone_night else R.color.color_primary

@Composable
fun CloseIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    backgroundColor: Color? = null,
    iconTint: Color
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val mutableInteractionSource = remember {
        MutableInteractionSource()
    }

    // The background is drawn before clipping, and the clip comes before clickable, so the ripple
    // is drawn inside the circle. A null backgroundColor gives a transparent fill.
    Box(
        modifier = modifier
            .background(
                color = backgroundColor ?: Color.Transparent,
                shape = CircleShape
            )
            .clip(shape = CircleShape)
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = rememberRipple(
                    bounded = true
                ),
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {

        // The icon width is 60% of the box, so in the 42.dp CloseButton it is about 25dp wide.
        Icon(
            painter = painterResource(id = R.drawable.icon_close_small),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .fillMaxWidth(fraction = 0.6f),
            tint = iconTint
        )
    }
}

@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No backgroundColor is passed, so this button has a transparent background.
    CloseIconButton(
        modifier = modifier
            .size(size = 42.dp),
        onClick = onClick,
        iconTint = colorResource(id = closeButtonColorRes)
    )
}

@Composable
fun SmallCloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconTint: Color? = null
) {
    // This is resolved even when iconTint is given; a 30.dp box gives an 18dp icon.
    val themeTint = colorResource(id = closeButtonColorRes)

    // A given iconTint replaces the themed icon tint; no background is drawn.
    CloseIconButton(
        modifier = modifier
            .size(size = 30.dp),
        onClick = onClick,
        iconTint = iconTint ?: themeTint
    )
}
