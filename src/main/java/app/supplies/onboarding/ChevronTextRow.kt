/*
 * Draws a full-width row with a label followed by a downward chevron icon whose tint follows the
 * system theme.
 */
package app.supplies.onboarding

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mymojohealth.app.R

@Composable
fun ChevronTextRow(
    text: String,
    modifier: Modifier = Modifier
) {
    // Padding comes before fillMaxWidth, so the 8dp is taken out of the full width instead of
    // being added to it.
    Row(
        modifier = modifier
            .padding(8.dp)
            .fillMaxWidth()
    ) {

        Text(
            text = text,
            fontSize = 16.sp
        )

        // With no weight or spacer between them, the icon sits right after the text, not at the
        // row's far end; only the icon is centred vertically, and in dark theme its tint changes
        // from color_primary to ketone_night.
        Icon(
            painter = painterResource(id = R.drawable.icon_chevron_down),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.spacing_tiny))
                .align(Alignment.CenterVertically),
            tint = if (isSystemInDarkTheme()) colorResource(id = R.color.ketone_night) else colorResource(
                id = R.color.color_primary
            )
        )
    }
}
