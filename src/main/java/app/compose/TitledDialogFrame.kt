/*
 * Draws shared dialog chrome: a themed surface holding a centred logo with a close button pinned
 * to the end of the same row, then a bold title, then the caller's content. onCloseClick is passed
 * straight to CloseButton. Because content defaults to an empty lambda, a dialog with only a title
 * and a close control is valid.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R

@Composable
internal fun TitledDialog(
    title: String,
    onCloseClick: () -> Unit,
    content: @Composable () -> Unit = {},
) {
    // In dark theme the dialog uses the black colour resource instead of the theme surface, the
    // same rule UnitPicker's card follows.
    val backgroundColor = if (isSystemInDarkTheme()) {
        colorResource(id = R.color.black)
    } else {
        MaterialTheme.colors.surface
    }
    Surface(
        color = backgroundColor,
    ) {
        // The two padding modifiers stack, giving a tiny top inset and a normal bottom inset, then
        // a big horizontal inset. fillMaxWidth then fills only the width left inside them.
        Column(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.spacing_tiny),
                    bottom = dimensionResource(id = R.dimen.spacing_normal),
                )
                .padding(horizontal = dimensionResource(id = R.dimen.spacing_big))
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Box spans the full width, so Center puts the logo in the middle while CenterEnd
            // overlays the close button at the end edge of the same row.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // A null contentDescription leaves the logo without an accessibility label.
                Image(
                    modifier = Modifier
                        .align(alignment = Alignment.Center),
                    painter = painterResource(id = R.drawable.mmh_logo),
                    contentDescription = null,
                )
                CloseButton(
                    onClick = onCloseClick,
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // Caller content is laid out below the title inside the same padded, centre-aligned
            // column.
            content()
        }
    }
}
