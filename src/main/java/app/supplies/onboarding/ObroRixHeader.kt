/*
 * Lays out a 64dp header bar with an optional back button at the start, the logo in the centre and
 * a close button at the end.
 */
package app.supplies.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.compose.CloseButton
import app.compose.ColoredBackButton

import com.mymojohealth.app.R

@Composable
fun ObroRixHeader(
    closeButtonAction: () -> Unit,
    showBackButton: Boolean = true,
    backButtonAction: (() -> Unit)? = null
) {
    // A Box stacks its children, so the logo stays centred whether or not the back button is
    // shown.
    Box(
        Modifier
            .height(64.dp)
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        // Both conditions must hold; with the defaults (flag true, action null) no back button
        // appears.
        if (showBackButton && backButtonAction != null) {
            ColoredBackButton(
                onClick = backButtonAction,
                modifier = Modifier.align(Alignment.CenterStart)
            )
        }

        Image(
            painter = painterResource(id = R.drawable.mmh_logo),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )

        // The close button is always shown, whatever the back-button settings.
        CloseButton(
            onClick = closeButtonAction,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}
