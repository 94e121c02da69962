/*
 * Draws a centred error state: an illustration, a bold heading, a connection hint and a refresh
 * button wired to the caller's retry callback. All four sit in one column spaced by the normal
 * spacing dimension, and both texts share one colour picked from the system dark-theme flag.
 */
package app.products

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.compose.PrimaryButton
import com.mymojohealth.app.R

object ErrorRetryScreen {
    @JvmStatic
    @Composable
    fun showErrorWithRetry(onRetryClicked: () -> Unit) {
        // Column: illustration, error texts and the refresh button
        Column(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(top = dimensionResource(R.dimen.spacing_normal)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_normal)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Decorative image with no content description, fitted into 70% of the column width; a
            // 400dp column gives a 280dp image.
            Image(
                painterResource(R.drawable.image_no_readings_yet),
                null,
                Modifier.fillMaxWidth(0.7f),
                contentScale = ContentScale.Fit
            )
            // Read again on each recomposition, so the colour follows a change of system theme:
            // white in dark mode, black otherwise.
            val textColor = if (isSystemInDarkTheme()) {
                colorResource(R.color.white)
            } else {
                colorResource(R.color.black)
            }
            Text(
                stringResource(R.string.error),
                color = textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h5
            )
            // Narrowed to 70% and centred so the longer hint wraps under the image.
            Text(
                stringResource(R.string.please_check_connection_and_try_again),
                Modifier.fillMaxWidth(0.7f),
                color = textColor,
                textAlign = TextAlign.Center
            )

            // Box holding the refresh button
            Box(Modifier.padding(top = dimensionResource(R.dimen.spacing_small))) {
                // Clicks go straight to onRetryClicked; the icon slot reuses the shared sync icon
                // from SyncIconContent.
                PrimaryButton(
                    stringResource(R.string.refresh),
                    onRetryClicked,
                    Modifier
                        .height(dimensionResource(R.dimen.standard_component_height))
                        .padding(horizontal = dimensionResource(R.dimen.spacing_big)),
                    icon = SyncIconContent.syncIconContent
                )
            }
        }
    }
}
