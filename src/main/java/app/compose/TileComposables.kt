/*
 * Builds a themed tile surface that wraps caller content and a semibold text label for card
 * layouts. Tile lays out an outer Box inside a Surface. That Box holds an optional close button
 * pinned to the top-right corner and a padded, full-width box for the content. The close button
 * appears only when an onClick handler is supplied.
 */
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R

@Composable
fun Tile(
    modifier: Modifier = Modifier,
    region: Shape = MaterialTheme.shapes.medium,
    border: BorderStroke? = null,
    // The default color is R.color.black in dark theme, otherwise the theme's background colour.
    containerColor: Color = if (isSystemInDarkTheme()) {
        colorResource(R.color.black)
    } else {
        MaterialTheme.colors.background
    },
    onClick: (() -> Unit)? = null,
    tailIconStyle: Color? = null,
    content: @Composable BoxScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        shape = region,
        color = containerColor,
        border = border
    ) {
        // Outer box holding the optional close button
        Box {
            val close = onClick
            // Without a handler no close button is emitted, so the tile has no click target of its
            // own.
            if (close != null) {
                // The button is composed before the content box, so the content box draws above it
                // wherever the two overlap; tailIconStyle is passed through even when null.
                SmallCloseButton(
                    close,
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(dimensionResource(R.dimen.spacing_small)),
                    tailIconStyle
                )
            }
            // Inner box holding the tile content
            Box(
                Modifier
                    .fillMaxWidth(1f)
                    .padding(dimensionResource(R.dimen.spacing_normal))
            ) {
                // The content runs in the inner Box's scope, so any align calls it makes position
                // against the padded, full-width area.
                content()
            }
        }
    }
}

@Composable
fun Label(text: String) {
    // Only the start padding is set; the other sides keep their default.
    Text(
        text,
        Modifier.padding(start = dimensionResource(R.dimen.spacing_small)),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
