/*
 * Draws a circular back button: a Box with an optional background colour, clipped to a circle and
 * clickable with a bounded ripple and button role, centring the back icon at 60% of the box size
 * tinted with the given colour. ColoredBackButton wraps it with a fixed 42dp height and picks the
 * tint from the system dark-theme setting, passing no background so the circle stays transparent.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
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
 * A null backgroundColor falls back to Color.Transparent, so only the ripple and icon are visible.
 * The icon's size follows whatever size the caller's modifier gives the box.
 */
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    backgroundColor: Color? = null,
    color: Color,
) {
    Box(
        modifier = modifier
            .background(color = backgroundColor ?: Color.Transparent, shape = CircleShape)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_back),
            contentDescription = stringResource(R.string.go_back_button_description),
            modifier = Modifier.fillMaxSize(0.6f),
            tint = color
        )
    }
}

@Composable
fun ColoredBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the height is fixed here; the width comes from the caller's modifier.
    BackButton(
        onClick = onClick,
        modifier = modifier
            .height(42.dp),
        color = if (isSystemInDarkTheme()) {
            colorResource(R.color.ketone_night)
        } else {
            colorResource(R.color.color_primary)
        },
    )
}
